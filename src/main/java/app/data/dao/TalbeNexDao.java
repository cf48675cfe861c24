/*
 * Holds the Room database and the insert adapters that the dao callables read. RateQueryCallable
 * uses database, and RateInsertCallable uses both database and keyedInsertAdapter.
 */
package app.data.dao;

import crashreport.DaoStatement;

import androidx.room.RoomDatabase;

import ru.garretia.talbenex.data.local.TalbeNexDatabase;

public final class TalbeNexDao {

    public final RoomDatabase database;
    public final RateStatisticsInsertAdapter rateInsertAdapter;
    public final DaoStatement keyedInsertAdapter;

    public TalbeNexDao(final TalbeNexDatabase database) {
        this.database = database;
        this.rateInsertAdapter = new RateStatisticsInsertAdapter(database, 0);
        new RateStatisticsInsertAdapter(database, 1);
        // RateInsertCallable acquires and releases statements from this field, so one instance is
        // shared by every insert made through this dao.
        this.keyedInsertAdapter = new DaoStatement(this, database, 2);
    }
}
