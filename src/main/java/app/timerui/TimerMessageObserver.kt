/*
 * Drives the animated message view of TimerSelectorActivity from two observed values, picked by
 * kind. Kind 0 takes a Boolean and plays the hide animation when it turns false, with a
 * DispatchTask as the animation's follow-up. Any other kind takes the new message text.
 */
package app.timerui

import androidx.lifecycle.Observer

import app.download2.startDelayedAnimationWithDefaults
import app.source.DispatchTask
import app.di3.ShowMessageAction

import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.timer.TimerSelectorActivity

class TimerMessageObserver(val activity: TimerSelectorActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            // Hides the message when it is no longer shown
            0 -> {
                if (!(o as Boolean)) {
                    activity.binding.message.startDelayedAnimationWithDefaults(activity, R.anim.guide_novice_message_hide, 0L, DispatchTask(14, activity))
                }
            }
            // Shows a new message, hiding the current one first if there is any
            else -> {
                o as String
                // Non-empty text means a message is on screen. So the hide animation plays first,
                // and the new text is handed to ShowMessageAction instead of being set here.
                if (activity.binding.message.text.isNotEmpty()) {
                    activity.binding.message.startDelayedAnimationWithDefaults(
                        activity,
                        R.anim.guide_novice_message_hide,
                        0L,
                        ShowMessageAction(activity, 25, o)
                    )
                } else {
                    activity.binding.message.text = o
                    activity.binding.message.startDelayedAnimationWithDefaults(activity, R.anim.guide_novice_message_show)
                }
            }
        }
    }
}
