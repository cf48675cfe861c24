/*
 * Holds the home screen's LiveData and state holders, and keeps a daily target time that starts
 * over each new day. resetDailyTarget compares today with the day and date saved in shared
 * preferences. On a new day it zeroes the target; otherwise it restores the saved one. It then
 * writes today as the last seen day and date. The other members are observable slots that code
 * outside this class reads and writes.
 */
package app.breathing

import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import app.auth.HistoryRepository
import app.auth.PlaybackRepository
import app.auth.SessionRepository
import app.download2.UserStateViewModel
import app.preferences.DailyPreferences
import kotlinx.coroutines.Job
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.TimerItem
import ui.screens.BaseViewModel
import java.util.Date

class HomeViewModel(
    val preferences: DailyPreferences,
    val statistics: PlaybackRepository,
    val history: HistoryRepository,
    val rates: SessionRepository,
) : BaseViewModel() {
    var job: Job? = null

    val statusLiveData = MutableLiveData<Boolean?>()

    val alphaLiveData = MutableLiveData(255f)

    val loadingLiveData: MutableLiveData<app.playback.StreamState?> = MutableLiveData()
    val errorLiveData: MutableLiveData<app.playback.StreamState?> = MutableLiveData()

    val refreshLiveData: MutableLiveData<app.playback.PlaybackStatus?> = MutableLiveData()

    val countsState = UserStateViewModel<Int>()
    val ratesState = UserStateViewModel<TimerItem>()

    val targetTimeLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()

    private val todayTargetFlow by lazy { UserStateViewModel<Int>() }

    @JvmField
    val dataLiveData = MutableLiveData<DataMantra?>()
    @JvmField
    val resultLiveData = MutableLiveData<List<ListenedHistoryItem>?>()

    /**
     * How often each token was listened to (resultLiveData, which the home feed's meditation rows
     * read); RateFlowAction replaces it on each emission.
     */
    val rateList get() = resultLiveData

    val targetTime = lazy { UserStateViewModel<Int>() }

    /**
     * Reads the lazy holder, creating it on first use, and falls back to 0 while no value is set.
     */
    fun getTargetTime() = targetTime.value.getValue() ?: 0

    /**
     * The day of month is compared, and the full date too once it has been saved.
     */
    private fun isNewDay(): Boolean {
        val current = DateFormat.format("d", Date()).toString().toInt()
        val prefsDay = DateFormat.format("d", Date()).toString().toInt()
        // With no saved day the default is today's own day number, so a first run does not count
        // as a new day.
        val savedDay = preferences.sharedPreferences.getInt("KEY_TODAY_LAST_DAY", prefsDay)
        val isDifferent = current != savedDay
        val savedDate = preferences.sharedPreferences.getString("KEY_TODAY_LAST_DATE", null)
        // The date check catches a change the day number misses, such as the 5th of one month and
        // the 5th of the next; a null saved date turns it off.
        return isDifferent || savedDate != null && todayDate() != savedDate
    }

    /** Today as saved under KEY_TODAY_LAST_DATE. */
    private fun todayDate() = DateFormat.format("yyyyMMdd", Date()).toString()

    fun resetDailyTarget() {
        // This must run before today is written below, or the comparison would always see today
        // and never find a new day.
        if (isNewDay()) {
            targetTime.value.setValue(0)
            preferences.saveTargetTime(0)
        } else {
            targetTime.value.setValue(preferences.sharedPreferences.getInt("KEY_TODAY_TARGET_TIME", 0))
        }

        val day = DateFormat.format("d", Date()).toString().toInt()
        preferences.sharedPreferences.edit().putInt("KEY_TODAY_LAST_DAY", day)
            .putString("KEY_TODAY_LAST_DATE", todayDate()).apply()
    }

    fun setAlpha(value: Float) {
        this.alphaLiveData.value = value
    }

    /** The meditation the timer tab shows in its top card. */
    val meditation = MutableLiveData<MeditationModel?>()

    /** True asks MainFragment to request the activity-recognition permission. */
    val dialogState = MutableLiveData<Boolean>()
}
