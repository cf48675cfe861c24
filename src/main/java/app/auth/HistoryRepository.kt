package app.auth

import content.AchievementContentType
import app.model.HistoryItem
import kotlinx.coroutines.flow.map
import ru.garretia.talbenex.data.local.TalbeNexDatabase

class HistoryRepository(private val talbenexDatabase: TalbeNexDatabase) {

    val database: TalbeNexDatabase get() = talbenexDatabase

    /**
     * Passes the enum ordinal, so reordering AchievementContentType changes which stored type is
     * queried.
     */
    fun getHistoryCounts(type: AchievementContentType) =
        talbenexDatabase.historyDao().getHistoryCounts(type.ordinal)

    suspend fun insertHistory(item: HistoryItem) =
        talbenexDatabase.historyDao().insertHistory(item)

    /** The tokens (urls) listened to of this type, once each; emits again whenever `history` changes. */
    fun getTokens(type: AchievementContentType) =
        getHistoryCounts(type).map { items -> items.map { it.token } }

    /** The history rows of this type, as PreferenceCollector collects them: [getHistoryCounts]. */
    fun flow(type: AchievementContentType) = getHistoryCounts(type)
}
