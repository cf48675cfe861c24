/*
 * Binds a rate, type and token into the dao's shared keyedInsertAdapter statement and executes it
 * inside a database transaction. Returns Unit.INSTANCE as the result.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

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
        // acquire borrows the shared compiled statement. The finally block must give it back.
        final SupportSQLiteStatement _stmt = dao.keyedInsertAdapter.acquire();
        // Positions 1 to 3 must follow the placeholder order of that statement. A null token is
        // bound as SQL NULL.
        _stmt.bindDouble(1, rate);
        _stmt.bindLong(2, type);
        if (token == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, token);
        }
        dao.database.beginTransaction();
        // The finally block always runs endTransaction() and hands the statement back through release, even when executeUpdateDelete()
        // throws.
        try {
            _stmt.executeUpdateDelete();
            // If executeUpdateDelete throws, this is skipped, so endTransaction rolls the write
            // back instead of committing it.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.keyedInsertAdapter.release(_stmt);
        }
    }
}
