package app.statistics;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model.GraphViewItem;

import o1.q_2;

import o3.d0_2;

public final class QueryCallable implements Callable {

    public final int kind;
    public final StatisticsDao dao;
    public final d0_2 query;

    public QueryCallable(StatisticsDao dao, d0_2 query, int i) {
        this.kind = i;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Kinds 0, 1 and 4 leave their query open after call(), so it is released here. Kinds 2 and 3
     * release it inside call() and skip this step.
     */
    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        int i = this.kind;
        d0_2 query = this.query;
        switch (i) {
            case 0:
            case 1:
            case 4:
                query.i();
                break;
            default:
                super.finalize();
                return;
        }
    }

    // Reads the first column of the first row as a nullable Integer; the query is released in finalize().
    public final Integer readFirstInt() {
        Object obj;
        // Both branches run the same read; kind 1 falls through to the default branch.
        switch (this.kind) {
            case 0:
                {
                    Cursor cursor = q_2.L(this.dao.database, this.query);
                    try {
                        // No row, or a SQL NULL in the first column, yields null rather than 0.
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            obj = Integer.valueOf(cursor.getInt(0));
                        } else {
                            obj = null;
                        }
                        return (Integer) obj;
                    } finally {
                        cursor.close();
                    }
                }
            default:
                {
                    Cursor cursor = q_2.L(this.dao.database, this.query);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            obj = Integer.valueOf(cursor.getInt(0));
                        } else {
                            obj = null;
                        }
                        return (Integer) obj;
                    } finally {
                        cursor.close();
                    }
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object obj;
        switch (this.kind) {
            case 0:
            case 1:
                return readFirstInt();
            case 2:
                StatisticsDao dao2 = this.dao;
                d0_2 query2 = this.query;
                Cursor cursor2 = q_2.L(dao2.database, query2);
                try {
                    // Same null rule as readFirstInt, but the value is read as a Long.
                    if (cursor2.moveToFirst() && !cursor2.isNull(0)) {
                        obj = Long.valueOf(cursor2.getLong(0));
                    } else {
                        obj = null;
                    }
                    return obj;
                } finally {
                    // Closes the cursor first and then releases the query, even if reading threw.
                    cursor2.close();
                    query2.i();
                }
            case 3:
                StatisticsDao dao3 = this.dao;
                d0_2 query3 = this.query;
                Cursor cursor3 = q_2.L(dao3.database, query3);
                try {
                    // Column positions are looked up by name once, before any row is read.
                    int idIndex = t7.a_2.G(cursor3, "id");
                    int typeIndex = t7.a_2.G(cursor3, "type");
                    int timestampIndex = t7.a_2.G(cursor3, "timestamp");
                    int listenTimeIndex = t7.a_2.G(cursor3, "listen_time");
                    // Only the first row is used, and an empty result gives null.
                    if (cursor3.moveToFirst()) {
                        Integer num = null;
                        // A NULL id stays null instead of becoming 0.
                        if (!cursor3.isNull(idIndex)) {
                            num = Integer.valueOf(cursor3.getInt(idIndex));
                        }
                        obj = new GraphViewItem(num, cursor3.getInt(typeIndex), cursor3.getLong(timestampIndex), cursor3.getInt(listenTimeIndex));
                    } else {
                        obj = null;
                    }
                    return obj;
                } finally {
                    cursor3.close();
                    query3.i();
                }
            default:
                StatisticsDao dao4 = this.dao;
                d0_2 query4 = this.query;
                Cursor cursor4 = q_2.L(dao4.database, query4);
                try {
                    // No id column is read here, so every item has a null id.
                    int typeIndex2 = t7.a_2.G(cursor4, "type");
                    int timestampIndex2 = t7.a_2.G(cursor4, "timestamp");
                    int listenTimeIndex2 = t7.a_2.G(cursor4, "listen_time");
                    // Sized to the row count; an empty result gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        arrayList.add(new GraphViewItem(null, cursor4.getInt(typeIndex2), cursor4.getLong(timestampIndex2), cursor4.getInt(listenTimeIndex2)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query is released in finalize().
                    cursor4.close();
                }
        }
    }
}
