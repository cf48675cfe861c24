package app.statistics;

import java.util.concurrent.Callable;

import kotlin.Unit;

import o3.b0_2;

import s3.h_2;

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
        h_2 statement = this.dao.addListenTimeStatement.c();
        // Bind order follows the SQL placeholders: listen time, then timestamp, then type.
        statement.a0(1, (long) this.listenTime);
        statement.a0(2, this.timestamp);
        statement.a0(3, (long) this.type);
        b0_2 database = this.dao.database;
        database.c();
        // The transaction end and the return of the statement run even if the update throws.
        try {
            statement.y();
            database.n();
            return Unit.a;
        } finally {
            database.k();
            this.dao.addListenTimeStatement.t(statement);
        }
    }
}
