package app.effects

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Resizes [view] from fromWidth x fromHeight to toWidth x toHeight pixels over [durationMs]; the
 * pulsing rings of the target onboarding. With repeatMode REVERSE and an infinite repeatCount it
 * swings between the two sizes.
 */
class PulseAnimation(
    private val view: View,
    private val fromWidth: Float,
    private val toWidth: Float,
    private val fromHeight: Float,
    private val toHeight: Float,
    durationMs: Long,
) : Animation() {

    init {
        duration = durationMs
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val params = view.layoutParams ?: return
        params.width = (fromWidth + (toWidth - fromWidth) * interpolatedTime).toInt()
        params.height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
