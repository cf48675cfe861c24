/*
 * Runs a prepared Room query on the dao's database and maps the cursor, with kind choosing both
 * the mapping and how long the statement lives. Kind 0 reads the first row into a RatesEntity or
 * null. Every other kind returns the first column of the first row as a Float through queryFloat.
 * Kinds 0 and 1 release the RoomSQLiteQuery after one call, so those instances must be called only
 * once.
 */
package app.data.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;


import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.rates.RatesEntity;


public final class RateQueryCallable implements Callable {

    public final TalbeNexDao dao;
    public final RoomSQLiteQuery _statement;
    public final int kind;

    public RateQueryCallable(TalbeNexDao _dao, final RoomSQLiteQuery _statement, int kind) {
        this.kind = kind;
        this.dao = _dao;
        this._statement = _statement;
    }

    // kind 2 keeps its query until this callable is collected
    @Override
    public final void finalize() throws Throwable {
        // Only kind 2 skips release() after each query, so this is where its statement gets it; kinds 0
        // and 1 call release() in their own finally blocks.
        if(kind == 2) {
            _statement.release();
        } else {
            // For kinds other than 2, Object.finalize does nothing.
            super.finalize();
        }
    }

    /**
     * Returns the first column of the first row as a Float, or null when there is no row or the
     * value is SQL NULL. Kind 1 calls release() once the cursor is closed; every other kind leaves
     * _statement open for later calls.
     */
    public final Float queryFloat() {
        switch(kind) {
            case 1:
                // false and null request no copied cursor and no cancellation signal.
                Cursor _cursor2 = DBUtil.query(dao.database, _statement, false, null);
                try {
                    Float _result2 = null;
                    // An empty result leaves moveToFirst false, so the method returns null. Any
                    // rows after the first are ignored.
                    if (_cursor2.moveToFirst()) {
                        final Float _tmp;
                        // The isNull check maps SQL NULL to a null Float instead of whatever
                        // getFloat would produce.
                        if (_cursor2.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor2.getFloat(0);
                        }
                        _result2 = _tmp;
                    }
                    return _result2;
                } finally {
                    _cursor2.close();
                    _statement.release();
                }
            default:
                // This path closes only the cursor, so the statement stays usable for the next
                // call.
                Cursor _cursor3 = DBUtil.query(dao.database, _statement, false, null);
                try {
                    Float _result3 = null;
                    if (_cursor3.moveToFirst()) {
                        final Float _tmp;
                        if (_cursor3.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor3.getFloat(0);
                        }
                        _result3 = _tmp;
                    }
                    return _result3;
                } finally {
                    _cursor3.close();
                }
        }
    }

    @Override
    public Object call() {
        switch(kind) {
            case 0:
                // Kind 0 maps a full row.
                final Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
                try {
                    // Each lookup throws IllegalArgumentException if the result lacks that column,
                    // before any row is read.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final RatesEntity _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmpId;
                        // Only id and token are checked for NULL. rate and type are read straight
                        // into primitives.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final float _tmpRate;
                        _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpToken;
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        }
                        _result = new RatesEntity(_tmpId, _tmpRate, _tmpType, _tmpToken);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Closing the cursor before release means the statement is never released
                    // while its results are still open.
                    _statement.release();
                }
            case 1:
                // Kinds 1 and 2 share the same mapping. They differ only in whether queryFloat
                // releases the statement.
                return queryFloat();
            default:
                return queryFloat();
        }
    }
}
