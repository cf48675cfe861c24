package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.auth.PlaybackRepository
import app.breathing.SessionCountLoadAction
import app.breathing.StatisticsViewModel
import app.breathing.TotalListenTimeLoadAction
import app.model.GraphViewItem
import app.storage.getGraphItems
import formatting.TimeFormatter
import kotlinx.coroutines.launch
import ui.screens.BaseViewModel

/**
 * The profile tab's statistics: the listening graph, the total listening time and the number of
 * sessions as the texts the cards show, loaded by the statistics load actions. A click on one of
 * the profile's action views is published in actionClicks by its index (0 awareness, 1 settings,
 * 2 share).
 */
class AchievementViewModel(val statisticsRepository: PlaybackRepository) : BaseViewModel() {

    private val statistics = StatisticsViewModel(statisticsRepository)

    val achievementList: LiveData<List<GraphViewItem>> get() = statistics.listenStatistics

    val totalListenTime: LiveData<String> =
        Transformations.map(statistics.totalListenTime) { TimeFormatter.convertSeconds(it ?: 0) }

    val sessionsCount: LiveData<String> =
        Transformations.map(statistics.sessionCount) { (it ?: 0).toString() }

    val actionClicks = MutableLiveData<Int>()

    fun loadSessionCount() {
        viewModelScope.launch { SessionCountLoadAction(statistics).load() }
    }

    fun loadTotalListenTime() {
        viewModelScope.launch { TotalListenTimeLoadAction(statistics).load() }
    }

    fun loadStatistics() {
        viewModelScope.launch {
            statisticsRepository.database.statisticsDao().getGraphItems().collect {
                statistics.listenStatistics.value = it
            }
        }
    }

    fun onActionClick(index: Int) {
        actionClicks.value = index
    }
}
