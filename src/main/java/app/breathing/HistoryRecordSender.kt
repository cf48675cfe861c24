/*
 * Inserts one history entry built from the token and the content type.
 */
package app.breathing

import app.model.HistoryItem
import kotlinx.coroutines.CoroutineScope
import app.breathing.MainViewModel as HistoryViewModel

internal class HistoryRecordSender(
    private val viewModel: HistoryViewModel,
    private val token: String,
    private val type: content.AchievementContentType
) {
    /**
     * The type is stored as its ordinal, so reordering AchievementContentType changes what earlier
     * entries mean.
     */
    suspend fun send(scope: CoroutineScope) {
        viewModel.historyRepository.insertHistory(
            HistoryItem(token, type.ordinal)
        )
    }
}
