package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.auth.PlaybackRepository
import app.breathing.ListAndIntCollector
import app.breathing.SessionCountLoadAction
import app.breathing.StatisticsViewModel
import app.breathing.TotalListenTimeLoadAction
import app.model.GraphViewItem
import app.storage.getGraphDays
import app.util.MeditationHelper
import kotlinx.coroutines.launch
import ui.screens.BaseViewModel
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The profile tab's statistics: the listening graph of the last seven days, the total listening time in seconds and
 * the number of sessions, loaded by the statistics load actions into StatisticsViewModel. The session summary
 * (AchievementFragment) shows the same three as its counters: the awareness index, sessions and minutes.
 */
class AchievementViewModel(val statisticsRepository: PlaybackRepository) : BaseViewModel() {

    private val statistics = StatisticsViewModel(statisticsRepository)

    val achievementList: LiveData<List<GraphViewItem>> get() = statistics.listenStatistics

    /** SUM over an empty table is NULL; the profile shows 0 then. */
    val totalListenTime: LiveData<Int> = Transformations.map(statistics.totalListenTime) { it ?: 0 }

    val sessionsCount: LiveData<Int> get() = statistics.sessionCount

    /** The awareness index of the last seven days, as the profile scores them (MeditationHelper.calculateScore). */
    val index: LiveData<Int> = Transformations.map(statistics.listenStatistics) { days ->
        MeditationHelper.calculateScore(days.map { (it.listenTime / 60f).roundToInt() }.toIntArray())
    }

    val listenCount: LiveData<Int> get() = sessionsCount

    /** The whole listening time in minutes. */
    val listenTime: LiveData<Int> = Transformations.map(totalListenTime) { it / 60 }

    fun loadIndex() = loadStatistics()

    fun loadListenCount() = loadSessionCount()

    fun loadListenTime() = loadTotalListenTime()

    fun loadSessionCount() {
        viewModelScope.launch { SessionCountLoadAction(statistics).load() }
    }

    fun loadTotalListenTime() {
        viewModelScope.launch { TotalListenTimeLoadAction(statistics).load() }
    }

    /** Today and the six days before it, one item a day. */
    fun loadStatistics() {
        val weekStart = Calendar.getInstance().run {
            val year = get(Calendar.YEAR)
            val month = get(Calendar.MONTH)
            val day = get(Calendar.DAY_OF_MONTH)
            clear()
            set(year, month, day)
            add(Calendar.DAY_OF_MONTH, -6)
            timeInMillis
        }
        viewModelScope.launch {
            statisticsRepository.database.statisticsDao().getGraphDays(weekStart).collect(ListAndIntCollector(statistics, 0))
        }
    }
}
