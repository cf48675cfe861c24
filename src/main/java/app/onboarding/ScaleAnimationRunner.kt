/*
 * Starts an endless pulsing scale animation on one of the fragment's decorative circles when
 * invoked: kind 0 animates circe2 and any other kind circe3, with identical settings.
 */
package app.onboarding

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.download2.startAnimationWithDefaults
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

internal class ScaleAnimationRunner(
    private val agreements: FragmentOnboardingAgreements,
    private val fromScale: Float,
    private val toScale: Float,
    private val kind: Int
) : () -> Unit {

    private fun animate() {
        when (kind) {
            0 -> with(agreements) {
                val view = binding.circe2
                // The pivot sits at half the width and 45% of the height, so when the circle grows
                // it spreads a little more downwards than upwards.
                val anim = ScaleAnimation(
                    fromScale, toScale, fromScale, toScale,
                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point relative to the view
                    Animation.RELATIVE_TO_SELF, 0.45f  // Pivot point relative to the view
                )
                anim.apply {
                    // Each pass lasts 5 s, and REVERSE with INFINITE repeats swings the scale
                    // fromScale to toScale and back forever, a 10 s cycle; fillAfter keeps the
                    // last scale if the animation ends.
                    duration = 5000L
                    fillAfter = true
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }
                view.startAnimationWithDefaults(anim)
            }

            else -> with(agreements) {
                val view = binding.circe3
                val anim = ScaleAnimation(
                    fromScale, toScale, fromScale, toScale,
                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point relative to the view
                    Animation.RELATIVE_TO_SELF, 0.45f  // Pivot point relative to the view
                )
                anim.apply {
                    duration = 5000L
                    fillAfter = true
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }
                view.startAnimationWithDefaults(anim)
            }
        }
    }

    override fun invoke() {
        animate()
    }
}
