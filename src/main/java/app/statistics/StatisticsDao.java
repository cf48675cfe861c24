/*
 * Binds the statistics data-access helpers to one Room database: an insert adapter and the shared
 * statement that adds to a row's listen time. The callables in this package reach both of them
 * through this object's fields.
 */
package app.statistics;

import app.data.dao.RateStatisticsInsertAdapter;

import androidx.room.RoomDatabase;

import ru.garretia.talbenex.data.local.TalbeNexDatabase;

public final class StatisticsDao {

    public final RoomDatabase database;
    public final RateStatisticsInsertAdapter insertAdapter;
    public final UpdateListenTimeQuery addListenTimeStatement;

    public StatisticsDao(TalbeNexDatabase talbeNexDatabase) {
        this.database = talbeNexDatabase;
        // Kind 1 of RateStatisticsInsertAdapter writes `statistics` rows.
        this.insertAdapter = new RateStatisticsInsertAdapter(talbeNexDatabase, 1);
        new UpdateListenTimeQuery(talbeNexDatabase, 0);
        this.addListenTimeStatement = new UpdateListenTimeQuery(talbeNexDatabase, 1);
    }
}
