package app.data.dao;

import crashreport.KeyedInsertAdapter;

import o3.b0_2;

import ru.garretia.talbenex.data.local.TalbeNexDatabase;

public final class TalbeNexDao {

    public final b0_2 database;
    public final RateStatisticsInsertAdapter rateInsertAdapter;
    public final KeyedInsertAdapter keyedInsertAdapter;

    public TalbeNexDao(final TalbeNexDatabase database) {
        this.database = database;
        // Kind 0 makes rateInsertAdapter write to `rates`; keyedInsertAdapter is built last and
        // also receives this DAO.
        this.rateInsertAdapter = new RateStatisticsInsertAdapter(database, 0);
        new RateStatisticsInsertAdapter(database, 1);
        this.keyedInsertAdapter = new KeyedInsertAdapter(this, database, 2);
    }
}
