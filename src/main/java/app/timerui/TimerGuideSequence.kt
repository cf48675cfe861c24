/*
 * Runs one step of the first-time timer guide per call, chosen by the fragment's guideState, and
 * always increments that state at the end. Steps 0 to 2 each post a message and raise one group of
 * views above the overlay with translationZ. They pause, then call update; each step lowers the
 * group the previous one raised. Step 3 hides the overlay. Step 4 removes the touch blockers and
 * saves a flag so the guide is recorded as shown.
 */
package app.timerui

import utils.playAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.timer.FragmentTimerBackground

class TimerGuideSequence(scope: CoroutineScope, fragment: FragmentTimerBackground, private val elevation: Float) {

    private val scope = scope

    /**
     * If the coroutine is cancelled during a delay, the step stops there and guideState is not
     * incremented here. The click listener increments it itself when it cancels.
     */
    suspend fun run() {
        with(fragment) {
            when (guideState) {
                0 -> {
                    // These listeners block interaction with the list while the guide runs. Step 4
                    // removes both.
                    binding.list.addOnItemTouchListener(touchInterceptor)
                    binding.list.setOnTouchListener(touchListener)

                    // Set true here and false again in step 3, bracketing the visible part of the
                    // guide.
                    viewModel.errors.value = true

                    binding.guideNoviceView.playAnimation(requireContext(), R.anim.show_view_from_alpha)

                    delay(1000)

                    showMessage(R.string.guide_novice_timer_background_1)

                    // Lifting the list above the overlay highlights it. Step 1 puts it back to 0.
                    binding.list.setTranslationZ(elevation)

                    delay(2000)

                    update()
                }
                1 -> {
                    showMessage(R.string.guide_novice_timer_background_2)

                    binding.list.setTranslationZ(0f)

                    binding.metronomeView.setTranslationZ(elevation)
                    binding.metronomeTitle.setTranslationZ(elevation)
                    binding.metronomeValue.setTranslationZ(elevation)

                    delay(2000)

                    update()
                }
                2 -> {
                    showMessage(R.string.guide_novice_timer_background_3)

                    binding.metronomeView.setTranslationZ(0f)
                    binding.metronomeTitle.setTranslationZ(0f)
                    binding.metronomeValue.setTranslationZ(0f)

                    binding.durationView.setTranslationZ(elevation)
                    binding.duration.setTranslationZ(elevation)
                    binding.durationTitle.setTranslationZ(elevation)

                    delay(3000)

                    update()
                }
                // This step has no delay, so the overlay hides and the next step starts at once.
                3 -> {
                    viewModel.errors.value = false

                    binding.guideNoviceView
                        .playAnimation(requireContext(), R.anim.hide_view_to_alpha)

                    binding.durationView.setTranslationZ(0f)
                    binding.duration.setTranslationZ(0f)
                    binding.durationTitle.setTranslationZ(0f)

                    update()
                }
                4 -> {
                    // Guide finished: detach the touch interceptor and remember that it was shown
                    val list = binding.list
                    // The intercepting listener is cleared only while it still refers to
                    // touchInterceptor.
                    list.removeOnItemTouchListener(touchInterceptor)
                    binding.list.setOnTouchListener(null)
                    binding.guideNoviceView.isClickable = false
                    // apply writes the flag asynchronously.
                    viewModel.appSettings.preferences.edit().putBoolean("KEY_GUIDE_MUSIC_SHOWED", true).apply()
                    // Nothing suspends after this, so guideState++ still runs. Later calls with
                    // state 5 or more match no branch and only increment.
                    guideJob?.cancel()
                }
            }

            guideState++
        }
    }

    /**
     * Resolves the string resource on the fragment and publishes it through the viewModel's
     * message.
     */
    private fun showMessage(resId: Int) {
        fragment.viewModel.message.value = fragment.getString(resId)
    }

    private val fragment = fragment

}
