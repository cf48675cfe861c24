package app.talbenex.player

import android.view.View
import extensions.startDelayedAnimationWithDefaults
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.ExerciseFragment

/**
 * Counts down on the timer view a second at a time, then hides it and fades out
 * the overlay before starting the timer.
 */
suspend fun countdownCoroutine(fragment: ExerciseFragment) {
    delay(1000)
    // Each delay keeps the previous label up for one second before the next one replaces it.
    fragment.binding.timer.text = fragment.getString(R.string._2)
    delay(1000)
    fragment.binding.timer.text = fragment.getString(R.string._1)
    delay(1000)
    fragment.binding.timer.visibility = View.GONE
    // startTimer is handed to the overlay animation call rather than run here.
    fragment.binding.overlayView.startDelayedAnimationWithDefaults(fragment.requireContext(), R.anim.hide_view_to_alpha) {
        fragment.startTimer()
    }
}
