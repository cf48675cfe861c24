/*
 * Runs three reveal steps, each after a wait of duration ms: the overlay slides up, then the app
 * icon and app name are shown, then the text view is animated out with a ViewStateAction.
 * Cancelling the calling coroutine during a wait stops the remaining steps.
 */
package app.onboarding

import android.view.animation.TranslateAnimation
import app.download2.startDelayedAnimationWithDefaults
import app.extensions.playAnimation
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

internal suspend fun runOverlayAndIcon(duration: Long, agreements: FragmentOnboardingAgreements) {
    delay(duration)
    // Slides the overlay up by its own height and keeps it there
    val animation = TranslateAnimation(0f, 0f, 0f, -agreements.binding.overlayView.height.toFloat()).apply {
        repeatMode = 0
        setDuration(3000)
        fillAfter = true
    }
    playAnimation(
        agreements.binding.overlayView,
        animation
    )
    // The slide lasts 3000 ms whatever duration is. With duration 1000, the icon starts about 2000
    // ms before the overlay stops.
    delay(duration)
    startDelayedAnimationWithDefaults(
        agreements.binding.appIcon, agreements.requireContext(), R.anim.show_view_from_alpha
    )
    agreements.binding.appName.showTextDelayed(0, agreements.requireContext())
    delay(duration)
    startDelayedAnimationWithDefaults(
        agreements.binding.text, agreements.requireContext(), R.anim.hide_view_to_alpha,
        action = ViewStateAction(agreements, 0)
    )
}
