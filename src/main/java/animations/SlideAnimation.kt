package animations

import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Slides a view horizontally from [fromX] to [toX] pixels off its layout position. A follow-up
 * slide starts from where the previous one stopped (see SlideAnimationListener).
 */
class SlideAnimation(private val fromX: Float, private val toX: Float) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        t.matrix.setTranslate(fromX + (toX - fromX) * interpolatedTime, 0f)
    }
}
