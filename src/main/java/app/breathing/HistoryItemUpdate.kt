package app.breathing

import androidx.lifecycle.viewModelScope
import app.model.HistoryItem
import content.AchievementContentType
import kotlinx.coroutines.launch

/**
 * Records that this content was opened: a history row with the title as its token and the type's
 * ordinal, saved on the view model's scope.
 */
fun StatisticsViewModel2.updateItem(title: String, type: AchievementContentType) {
    viewModelScope.launch {
        history.insertHistory(HistoryItem(title, type.ordinal))
    }
}
