package app.statistics;

import crashreport.InsertionAdapter;

import androidx.room.RoomDatabase;

import ru.garretia.talbenex.data.local.TalbeNexDatabase;

public final class StatisticsDao {

    public final RoomDatabase database;
    public final InsertionAdapter insertAdapter;
    public final UpdateListenTimeQuery addListenTimeStatement;

    public StatisticsDao(TalbeNexDatabase talbeNexDatabase) {
        this.database = talbeNexDatabase;
        this.insertAdapter = new InsertionAdapter(this, talbeNexDatabase, 3);
        new UpdateListenTimeQuery(talbeNexDatabase, 0);
        // Kind 1 adds to listen_time instead of overwriting it; UpdateListenTimeCall uses this
        // statement.
        this.addListenTimeStatement = new UpdateListenTimeQuery(talbeNexDatabase, 1);
    }
}
