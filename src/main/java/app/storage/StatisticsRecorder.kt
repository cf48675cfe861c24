@file:JvmName("StatisticsRecorder")

package app.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.model.GraphViewItem
import app.statistics.QueryCallable
import app.statistics.StatisticsDao
import app.statistics.UpdateListenTimeCall
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/*
 * The suspend members of StatisticsDao (the `statistics` table). They are Kotlin extensions
 * because Kotlin callers cannot call a Java method with a Continuation parameter as a suspend
 * function; SuspendState is the hand-written state machine of record().
 */

/**
 * Records item in one transaction (see record).
 */
suspend fun StatisticsDao.insertGraphViewItem(item: GraphViewItem) {
    database.withTransaction {
        record(item)
    }
}

/**
 * Adds item's listen time to the newest row with the same timestamp and type (the statement that
 * UpdateListenTimeCall runs), or inserts item when there is no such row.
 */
suspend fun StatisticsDao?.record(item: GraphViewItem?): Any {
    val dao = this!!
    val row = item!!
    if (dao.getItem(row.timestamp, row.type) == null) {
        dao.insertItem(row)
    } else {
        CoroutinesRoom.execute(dao.database, true, UpdateListenTimeCall(dao, row.listenTime, row.timestamp, row.type))
    }
    return Unit
}

suspend fun StatisticsDao.insertItem(item: GraphViewItem) {
    CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            insertAdapter.insert(item)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    })
}

/**
 * The newest row with this timestamp and type, or null (QueryCallable kind 3).
 */
suspend fun StatisticsDao.getItem(timestamp: Long, type: Int): GraphViewItem? {
    val statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM statistics WHERE timestamp = ? AND type = ? ORDER BY id DESC LIMIT 1", 2
    )
    statement.bindLong(1, timestamp)
    statement.bindLong(2, type.toLong())
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.execute(
        database, false, QueryCallable(this, statement, 3) as Callable<GraphViewItem?>
    )
}

/**
 * The latest timestamp in `statistics`, or null when the table is empty (QueryCallable kind 2).
 */
suspend fun StatisticsDao.getLast(): Long? {
    val statement = RoomSQLiteQuery.acquire("SELECT MAX(timestamp) FROM statistics", 0)
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.execute(
        database, false, QueryCallable(this, statement, 2) as Callable<Long?>
    )
}

/**
 * Every row in time order, without ids; emits again whenever `statistics` changes
 * (QueryCallable kind 4).
 */
fun StatisticsDao.getGraphItems(): Flow<List<GraphViewItem>> {
    val statement = RoomSQLiteQuery.acquire(
        "SELECT type, timestamp, listen_time FROM statistics ORDER BY timestamp ASC, id ASC", 0
    )
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.createFlow(
        database, false, arrayOf("statistics"), QueryCallable(this, statement, 4) as Callable<List<GraphViewItem>>
    )
}
