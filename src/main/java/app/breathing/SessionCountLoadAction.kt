package app.breathing

import app.statistics.QueryCallable
import database.AssetUtils
import room.RoomSqlQuery

class SessionCountLoadAction(
    private val owner: StatisticsViewModel
) {
    suspend fun load() {
        val repo = owner.statisticsRepository
        val dao = repo.database.statisticsDao()
        val querySql = "SELECT count(*) FROM statistics WHERE listen_time > 0"
        // Zero bind arguments, because the SQL has no placeholders.
        val query = RoomSqlQuery.acquire(0, querySql)

        // Counts only sessions with a positive listen_time. Each emitted count replaces
        // sessionCount.
        AssetUtils
            .createFlow(dao.database, arrayOf("statistics"), QueryCallable(dao, query, 0))
            .collect { value ->
                owner.sessionCount.value = value
            }
    }
}
