package app.breathing

import androidx.lifecycle.viewModelScope
import content.AchievementContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The player's record that [url] of [type] was opened: one history row, written off the main
 * thread.
 */
fun MainViewModel.meditationOpen(url: String, type: AchievementContentType) {
    viewModelScope.launch(Dispatchers.IO) {
        HistoryRecordSender(this@meditationOpen, url, type).send(this)
    }
}
