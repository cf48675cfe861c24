package app.di3

import android.view.View
import app.download2.startDelayedAnimationWithDefaults
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.timer.TimerSelectorActivity

/**
 * Runs when a guide message has finished hiding: puts the new text in and shows it again. Kind 25
 * is the timer selector's message (TimerMessageObserver); other kinds do nothing here.
 */
class ShowMessageAction(val host: Any, val kind: Int, val text: String) : () -> Unit {
    override fun invoke() {
        when (kind) {
            25 -> {
                val activity = host as TimerSelectorActivity
                activity.binding.message.text = text
                // A message hidden before (DispatchTask kind 14) is GONE until shown again here.
                activity.binding.message.visibility = View.VISIBLE
                activity.binding.message.startDelayedAnimationWithDefaults(activity, R.anim.guide_novice_message_show)
            }
        }
    }
}
