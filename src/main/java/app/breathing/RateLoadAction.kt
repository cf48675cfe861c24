package app.breathing

import app.data.dao.RateQueryCallable
import content.AchievementContentType
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

class RateLoadAction(
    private val owner: HomeViewModel,
    private val type: AchievementContentType,
    private val rawToken: String
) {
    suspend fun run() {
        val type = type.ordinal
        val dao = owner.rates.database.ratesDao()
        // UNION ALL SELECT 0 always gives one row: the stored rate, or 0 when none exists. The
        // type and token pair is bound twice, once for each subquery, in placeholder order 1 to 4.
        val stmt = RoomSQLiteQuery.acquire(
            "SELECT rate FROM rates WHERE type = ? AND token = ? UNION ALL SELECT 0 WHERE NOT EXISTS (SELECT rate FROM rates WHERE type = ? AND token = ?)",
            4
        )
        stmt.bindLong(1, type.toLong())
        stmt.bindString(2, rawToken)
        stmt.bindLong(3, type.toLong())
        stmt.bindString(4, rawToken)
        val flow = CoroutinesRoom.createFlow(dao.database, false, arrayOf("rates"), RateQueryCallable(dao, stmt, 2))
        flow.collect { rate ->
            owner.rateState.value = rate
        }
    }
}
