package app.actions

import formatting.TimeFormatter
import ru.garretia.talbenex.views.menu.MetronomeMenuDialog

/**
 * Receives the time picked in the snap time picker as (hour, minute, second). Kind 4: the
 * metronome menu's duration; it is kept in the dialog's "duration" argument, where the dialog and
 * the next picker read it, in the metronome length of the dialog's view model (the background tab's
 * initialDuration), and shown on the length label.
 */
class ActionCallback(val kind: Int, val target: Any) : (Int, Int, Int) -> Unit {

    override fun invoke(hour: Int, minute: Int, second: Int) {
        when (kind) {
            4 -> {
                val dialog = target as MetronomeMenuDialog
                val duration = hour * 3600 + minute * 60 + second
                dialog.arguments?.putInt("duration", duration)
                dialog.soundViewModel.metronomeDuration.value = duration
                if (duration > 0) {
                    dialog.binding.lengthTv.text = TimeFormatter.format(duration)
                }
            }
        }
    }
}
