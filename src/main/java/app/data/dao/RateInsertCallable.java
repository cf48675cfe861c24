package app.data.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

import s3.h_2;

public final class RateInsertCallable implements Callable {
    public final TalbeNexDao dao;
    public final float rate;
    public final String token;
    public final int type;

    public RateInsertCallable(TalbeNexDao _dao, final float rate, final int type, final String token) {
        this.dao = _dao;
        this.rate = rate;
        this.type = type;
        this.token = token;
    }

    @Override
    public Object call() {
        final h_2 _stmt = dao.keyedInsertAdapter.c();
        // Parameters are numbered from 1 in the order rate, type, token, and a null token takes
        // its own call.
        _stmt.x(rate, 1);
        _stmt.a0(2, type);
        if (token == null) {
            _stmt.E(3);
        } else {
            _stmt.u(3, token);
        }
        dao.database.c();
        // The finally block always runs k() and hands the statement back through t, even when y()
        // throws.
        try {
            _stmt.y();
            dao.database.n();
            return Unit.INSTANCE;
        } finally {
            dao.database.k();
            dao.keyedInsertAdapter.t(_stmt);
        }
    }
}
