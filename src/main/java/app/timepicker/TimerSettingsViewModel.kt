package app.timepicker

import androidx.lifecycle.ViewModel

/**
 * The snap time picker's view-model mode: the picked time is posted to timePicked as a
 * TimePickedEvent, for the screen that observes it.
 */
class TimerSettingsViewModel : ViewModel() {
    val timePicked = TimePickedLiveData()
}

/** Posts the event from any thread; observers get it on the main thread. */
fun TimePickedLiveData.post(event: TimePickedEvent) = postValue(event)
