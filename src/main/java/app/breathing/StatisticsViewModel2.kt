/*
 * A ViewModel holding preferences, playback statistics and history; saveDayRecord extends it and
 * writes through statistics.
 */
package app.breathing

import app.auth.HistoryRepository
import app.auth.PlaybackRepository
import app.preferences.DailyPreferences
import ui.screens.BaseViewModel

class StatisticsViewModel2(
    val preferences: DailyPreferences,
    val statistics: PlaybackRepository,
    val history: HistoryRepository,
) : BaseViewModel() {

}
