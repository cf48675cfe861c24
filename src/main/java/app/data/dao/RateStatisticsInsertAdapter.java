/*
 * A Room insertion adapter that serves two tables, chosen by kind. Kind 0 writes RatesEntity rows
 * to rates, and any other kind writes GraphViewItem rows to statistics. The base class compiles
 * the SQL from createQuery and calls bind for each entity inserted. The object passed must match
 * the kind, or the cast in bind throws ClassCastException.
 */
package app.data.dao;

import app.model.GraphViewItem;

import androidx.room.EntityInsertionAdapter;

import app.rates.RatesEntity;

import ru.garretia.talbenex.data.local.TalbeNexDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RateStatisticsInsertAdapter extends EntityInsertionAdapter {

    // 0 inserts into `rates`, any other value into `statistics`
    public final int kind;

    /**
     * kind is fixed for the adapter's lifetime. TalbeNexDao builds one adapter for each table.
     */
    public RateStatisticsInsertAdapter(TalbeNexDatabase db, int kind) {
        super(db);
        this.kind = kind;
    }

    /**
     * Column order in each statement must match the 1-based indices used in bind: rates is id, rate,
     * type, token; statistics is id, type, timestamp, listen_time.
     */
    @Override
    public final String createQuery() {
        switch(kind) {
            case 0:
                // With OR REPLACE, a row that conflicts on a unique key is replaced instead of
                // making the insert fail.
                return "INSERT OR REPLACE INTO `rates` (`id`,`rate`,`type`,`token`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `statistics` (`id`,`type`,`timestamp`,`listen_time`) VALUES (?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        switch(kind) {
            case 0:
                final RatesEntity rate = (RatesEntity) value;
                // A null id is bound as SQL NULL. Passing it to bindLong would unbox null and
                // throw NullPointerException.
                if (rate.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, rate.id);
                }
                // The float rate is widened to double, because the statement binds real values
                // only as double.
                stmt.bindDouble(2, rate.rate);
                stmt.bindLong(3, rate.type);
                if (rate.token == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, rate.token);
                }
                // Returning here keeps the rates path from falling into the statistics bindings.
                return;
            default:
                final GraphViewItem statistics= (GraphViewItem) value;
                // Same null handling for the boxed id. type, timestamp and listenTime are all
                // bound as longs.
                if (statistics.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, statistics.id);
                }
                stmt.bindLong(2, statistics.type);
                stmt.bindLong(3, statistics.timestamp);
                stmt.bindLong(4, statistics.listenTime);
        }
    }
}
