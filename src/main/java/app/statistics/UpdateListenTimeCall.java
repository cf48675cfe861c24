/*
 * Adds listenTime to the listen_time of the highest-id statistics row matching timestamp and type,
 * using the DAO's shared statement inside a transaction. The statement is acquired, bound and run;
 * then the transaction ends and the statement is released, even on failure.
 */
package app.statistics;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateListenTimeCall implements Callable {

    public final StatisticsDao dao;
    public final int listenTime;
    public final long timestamp;
    public final int type;

    public UpdateListenTimeCall(StatisticsDao dao, int i, long j, int i2) {
        this.dao = dao;
        this.listenTime = i;
        this.timestamp = j;
        this.type = i2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = this.dao.addListenTimeStatement.acquire();
        // Bind positions 1, 2 and 3 follow the placeholders of the add query: amount, timestamp,
        // type. A stored 30 with a listenTime of 15 becomes 45.
        statement.bindLong(1, (long) this.listenTime);
        statement.bindLong(2, this.timestamp);
        statement.bindLong(3, (long) this.type);
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            this.dao.addListenTimeStatement.release(statement);
        }
    }
}
