/*
 * Keeps StatisticsViewModel.sessionCount equal to the number of statistics rows with a positive
 * listen_time. Room's flow re-runs the count whenever the statistics table changes, so load
 * suspends for as long as it is collected.
 */
package app.breathing

import app.statistics.QueryCallable
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

class SessionCountLoadAction(
    private val owner: StatisticsViewModel
) {
    suspend fun load() {
        val repo = owner.statisticsRepository
        val dao = repo.database.statisticsDao()
        val querySql = "SELECT count(*) FROM statistics WHERE listen_time > 0"
        // The SQL has no placeholders, hence zero bind arguments.
        val query = RoomSQLiteQuery.acquire(querySql, 0)

        CoroutinesRoom
            .createFlow(dao.database, false, arrayOf("statistics"), QueryCallable(dao, query, 0))
            .collect { value ->
                owner.sessionCount.value = value as Int?
            }
    }
}
