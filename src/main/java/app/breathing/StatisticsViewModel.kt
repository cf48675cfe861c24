/*
 * Holds the statistics screen's live values: session count, total listen time and per-month graph
 * items. The load actions set the first two from Room flows.
 */
package app.breathing

import androidx.lifecycle.MutableLiveData
import app.auth.PlaybackRepository
import app.model.GraphViewItem as StatisticsMonthItem
import ui.screens.BaseViewModel

class StatisticsViewModel(val statisticsRepository: PlaybackRepository) :
    BaseViewModel() {

    @JvmField
    val sessionCount = MutableLiveData<Int>()
    @JvmField
    val totalListenTime = MutableLiveData<Int>()
    @JvmField
    val listenStatistics = MutableLiveData<List<StatisticsMonthItem>>()
}
