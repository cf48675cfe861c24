/*
 * Keeps StatisticsViewModel.totalListenTime equal to the sum of listen_time over all statistics
 * rows, re-queried whenever that table changes.
 */
package app.breathing

import app.statistics.QueryCallable
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

class TotalListenTimeLoadAction(
    private val owner: StatisticsViewModel
) {
    suspend fun load() {
        val repo = owner.statisticsRepository
        val dao = repo.database.statisticsDao()
        // SUM over an empty table yields SQL NULL, so the cast is to Int? and totalListenTime can
        // receive null.
        val querySql = "SELECT SUM(listen_time) FROM statistics"
        val query = RoomSQLiteQuery.acquire(querySql, 0)

        CoroutinesRoom
            .createFlow(dao.database, false, arrayOf("statistics"), QueryCallable(dao, query, 1))
            .collect { value ->
                owner.totalListenTime.value = value as Int?
            }
    }
}
