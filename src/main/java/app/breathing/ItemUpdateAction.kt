/*
 * Records one history row for an item: the item id becomes its token and the content type's
 * ordinal its type, inserted through the owner's history.
 */
package app.breathing

import app.model.HistoryItem
import content.AchievementContentType

class ItemUpdateAction(
    private val owner: StatisticsViewModel2,
    private val itemId: String,
    private val type: AchievementContentType
) {
    suspend fun run() {
        val itemCount = type.ordinal

        val item = HistoryItem(
            token = itemId,  // Явно указываем имя параметра
            type = itemCount
        )
        owner
            .history
            .insertHistory(item)
    }
}
