package motion

import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Moves [motionLayout]'s progress from [from] to [to] over the animation's duration; started with
 * View.startAnimation like any view animation.
 */
class MotionAnimation(
    private val motionLayout: MotionLayout,
    private val from: Float,
    private val to: Float
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        motionLayout.progress = from + (to - from) * interpolatedTime
    }
}
