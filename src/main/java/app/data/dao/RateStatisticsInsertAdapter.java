package app.data.dao;

import app.model.GraphViewItem;

import o3.j_2;

import app.rates.RatesEntity;

import ru.garretia.talbenex.data.local.TalbeNexDatabase;

import s3.h_2;

public final class RateStatisticsInsertAdapter extends j_2 {

    // 0 inserts into `rates`, any other value into `statistics`
    public final int kind;

    public RateStatisticsInsertAdapter(TalbeNexDatabase db, int kind) {
        super(db);
        this.kind = kind;
    }

    /**
     * Column order in each statement must match the 1-based indices used in z: rates is id, rate,
     * type, token; statistics is id, type, timestamp, listen_time.
     */
    @Override
    public final String o() {
        switch(kind) {
            case 0:
                return "INSERT OR REPLACE INTO `rates` (`id`,`rate`,`type`,`token`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `statistics` (`id`,`type`,`timestamp`,`listen_time`) VALUES (?,?,?,?)";
        }
    }

    @Override
    public final void z(h_2 stmt, Object value) {
        switch(kind) {
            case 0:
                final RatesEntity rate = (RatesEntity) value;
                // Only id and token may be null, and they take a separate call when null; rate and
                // type are always set.
                if (rate.id == null) {
                    stmt.E(1);
                } else {
                    stmt.a0(1, rate.id);
                }
                stmt.x(rate.rate, 2);
                stmt.a0(3, rate.type);
                if (rate.token == null) {
                    stmt.E(4);
                } else {
                    stmt.u(4, rate.token);
                }
                return;
            default:
                // Any kind other than 0 casts value to GraphViewItem, so a RatesEntity passed here
                // throws ClassCastException.
                final GraphViewItem statistics= (GraphViewItem) value;
                if (statistics.id == null) {
                    stmt.E(1);
                } else {
                    stmt.a0(1, statistics.id);
                }
                stmt.a0(2, statistics.type);
                stmt.a0(3, statistics.timestamp);
                stmt.a0(4, statistics.listenTime);
        }
    }
}
