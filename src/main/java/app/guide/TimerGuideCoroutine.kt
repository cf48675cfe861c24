/*
 * Plays the whole timer-screen novice guide in one suspended sequence. It shows the overlay and
 * skip button, blocks touches on the list and makes both buttons unclickable. Then it shows the
 * first message and, after each hide animation, uses `TimerGuideStep` callbacks for the second and
 * third messages. The waits add up to 1000 + 3500 + 5000 + 5000 ms, so `hideGuide` runs about 14.5
 * seconds after the start unless the coroutine is cancelled first.
 */
package app.guide

import android.view.View
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentTimer
import app.download2.startDelayedAnimationWithDefaults

internal suspend fun FragmentTimer.TimerGuideCoroutine(elevation: Float) {
    guideViewModel.setAlpha(255f)
    binding.buttonSkip.visibility = View.VISIBLE
    // The list gets both an item-touch listener and a plain touch listener before any step raises
    // it above the overlay.
    binding.list.addOnItemTouchListener(listTouchBlocker)
    binding.list.setOnTouchListener(listTouchListener)
    binding.addButton.isClickable = false
    binding.startButton.isClickable = false
    binding.guideNoviceView.startDelayedAnimationWithDefaults(requireContext(), R.anim.show_view_from_alpha)
    delay(1000)
    binding.message.text = getString(R.string.guide_novice_timer_1)
    binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_show)
    delay(3500)
    // The next message is not set here: step 0 sets it and raises the list through the `doAfter`
    // callback of the hide animation.
    binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_hide, doAfter = TimerGuideStep(this, elevation, 0))
    delay(5000)
    binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_hide, doAfter = TimerGuideStep(this, elevation, 1))
    delay(5000)
    hideGuide()
}
