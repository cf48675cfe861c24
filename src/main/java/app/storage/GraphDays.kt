@file:JvmName("GraphDays")

package app.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.model.GraphViewItem
import app.statistics.QueryCallable
import app.statistics.StatisticsDao
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The profile graph's days: one item a day from [since] on, in day order, without ids. A day's rows (they share its
 * midnight timestamp, one for each type) are summed; its type is the highest of them. Emits again whenever
 * `statistics` changes (QueryCallable kind 4).
 */
fun StatisticsDao.getGraphDays(since: Long): Flow<List<GraphViewItem>> {
    val statement = RoomSQLiteQuery.acquire(
        "SELECT MAX(type) AS type, timestamp, SUM(listen_time) AS listen_time FROM statistics WHERE timestamp >= ? " +
            "GROUP BY timestamp ORDER BY timestamp ASC", 1
    )
    statement.bindLong(1, since)
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.createFlow(
        database, false, arrayOf("statistics"), QueryCallable(this, statement, 4) as Callable<List<GraphViewItem>>
    )
}
