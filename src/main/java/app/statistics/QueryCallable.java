/*
 * Runs one Room query against the DAO's database and maps the cursor to a result chosen by kind.
 * Kinds 0 and 1 read a nullable Integer, kind 2 a nullable Long, kind 3 one GraphViewItem from the
 * first row, and other kinds a list of GraphViewItem. Each call opens and closes its own cursor.
 * Kinds 2 and 3 release the query when call finishes, while kinds 0, 1 and 4 leave it held until
 * finalize runs.
 */
package app.statistics;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model.GraphViewItem;


import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class QueryCallable implements Callable {

    public final int kind;
    public final StatisticsDao dao;
    public final RoomSQLiteQuery query;

    public QueryCallable(StatisticsDao dao, RoomSQLiteQuery query, int i) {
        this.kind = i;
        this.dao = dao;
        this.query = query;
    }

    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        int i = this.kind;
        RoomSQLiteQuery query = this.query;
        // Kinds 0, 1 and 4 release the query here because their call paths only close the cursor;
        // kinds 2 and 3 already released it in call.
        switch (i) {
            case 0:
            case 1:
            case 4:
                query.release();
                break;
            default:
                super.finalize();
                return;
        }
    }

    // Reads the first column of the first row as a nullable Integer; the query is released in finalize().
    public final Integer readFirstInt() {
        Object obj;
        // Kind 1 reaches the default branch, which matches case 0 line for line.
        switch (this.kind) {
            case 0:
                {
                    Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                    try {
                        // moveToFirst is false for an empty result, so having no rows and having a
                        // SQL NULL in column 0 both give null; a row holding 7 gives Integer 7.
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
                    Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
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
                RoomSQLiteQuery query2 = this.query;
                Cursor cursor2 = DBUtil.query(dao2.database, query2, false, null);
                try {
                    // Same first-row, first-column rule as readFirstInt, but read as a Long, so
                    // values beyond int range survive.
                    if (cursor2.moveToFirst() && !cursor2.isNull(0)) {
                        obj = Long.valueOf(cursor2.getLong(0));
                    } else {
                        obj = null;
                    }
                    return obj;
                } finally {
                    cursor2.close();
                    // The cursor is closed before the query is released, and both steps run
                    // whether reading succeeded or threw.
                    query2.release();
                }
            case 3:
                StatisticsDao dao3 = this.dao;
                RoomSQLiteQuery query3 = this.query;
                Cursor cursor3 = DBUtil.query(dao3.database, query3, false, null);
                try {
                    // Columns are located by name, so a result set lacking any of these four
                    // throws before any row is read.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor3, "type");
                    int timestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor3, "timestamp");
                    int listenTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor3, "listen_time");
                    if (cursor3.moveToFirst()) {
                        Integer num = null;
                        // Only id is checked for NULL; the other three columns are read as plain
                        // primitives.
                        if (!cursor3.isNull(idIndex)) {
                            num = Integer.valueOf(cursor3.getInt(idIndex));
                        }
                        obj = new GraphViewItem(num, cursor3.getInt(typeIndex), cursor3.getLong(timestampIndex), cursor3.getInt(listenTimeIndex));
                    } else {
                        // An empty result yields null instead of an item.
                        obj = null;
                    }
                    return obj;
                } finally {
                    cursor3.close();
                    query3.release();
                }
            default:
                StatisticsDao dao4 = this.dao;
                RoomSQLiteQuery query4 = this.query;
                Cursor cursor4 = DBUtil.query(dao4.database, query4, false, null);
                try {
                    int typeIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor4, "type");
                    int timestampIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor4, "timestamp");
                    int listenTimeIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor4, "listen_time");
                    // Pre-sizes the list to the row count; moveToNext starts before the first row,
                    // so every row is visited and an empty result gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        // The id column is never looked up for this kind, so every item is built
                        // with a null id.
                        arrayList.add(new GraphViewItem(null, cursor4.getInt(typeIndex2), cursor4.getLong(timestampIndex2), cursor4.getInt(listenTimeIndex2)));
                    }
                    return arrayList;
                } finally {
                    cursor4.close();
                }
        }
    }
}
