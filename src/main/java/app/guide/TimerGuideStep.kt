/*
 * A callback, passed as `doAfter` to a message animation, that shows the timer guide's second or
 * third message. Its `step` is fixed at construction. Both branches of invoke call showStep, which
 * branches on `step` again. Step 0 raises the list above the overlay. Any other step lowers the
 * list, shows the third message and raises the add button.
 */
package app.guide

import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentTimer
import app.download2.startDelayedAnimationWithDefaults

internal class TimerGuideStep(private val timerFragment: FragmentTimer, private val elevation: Float, private val step: Int): Function0<Unit> {
    override fun invoke() {
        when(step) {
            0 -> {
                showStep()
            }
            else -> {
                showStep()
            }
        }
    }

    private fun showStep() {
        when(step) {
            0 -> {
                timerFragment.binding.message.text = timerFragment.getString(R.string.guide_novice_timer_2)
                timerFragment.binding.message.startDelayedAnimationWithDefaults(timerFragment.requireContext(), R.anim.guide_novice_message_show)
                // The list stays raised until a later step runs the other branch.
                timerFragment.binding.list.translationZ = elevation
            }
            else -> {
                // The add button raised here is not lowered in this class.
                timerFragment.binding.list.translationZ = 0f
                timerFragment.binding.message.text = timerFragment.getString(R.string.guide_novice_timer_3)
                timerFragment.binding.message.startDelayedAnimationWithDefaults(timerFragment.requireContext(), R.anim.guide_novice_message_show)
                timerFragment.binding.addButton.translationZ = elevation
            }
        }
    }
}
