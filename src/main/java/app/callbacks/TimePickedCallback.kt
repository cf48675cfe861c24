package app.callbacks

import ru.garretia.talbenex.ui.main.timer.FragmentTimerBackground

/**
 * Receives the time picked in the snap time picker as (hour, minute, second). Kind 2: the timer
 * background tab's duration, kept in seconds as the view model's pendingLoads and shown on the tab.
 */
class TimePickedCallback(val kind: Int, val target: Any) : (Int, Int, Int) -> Unit {

    override fun invoke(hour: Int, minute: Int, second: Int) {
        when (kind) {
            2 -> {
                val fragment = target as FragmentTimerBackground
                fragment.viewModel.pendingLoads = hour * 3600 + minute * 60 + second
                FragmentTimerBackground.refreshSettings(fragment)
            }
        }
    }
}
