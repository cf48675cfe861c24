package animations

import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Slides a view horizontally from [fromX] to [toX] pixels off its layout position. A follow-up
 * slide starts from where the previous one stopped (see SlideAnimationListener).
 */
class SlideAnimation(private val fromX: Float, private val toX: Float) : Animation() {

    /** While paused the slide holds where it is (the player's receiver pauses it with the playback). */
    var paused = false

    /** How far the slide had run, in ms, when the pause began; 0 until the first frame of a pause. */
    var pauseOffset = 0L

    override fun getTransformation(currentTime: Long, outTransformation: Transformation): Boolean {
        if (paused && hasStarted()) {
            if (pauseOffset == 0L) pauseOffset = currentTime - startTime
            startTime = currentTime - pauseOffset
        }
        return super.getTransformation(currentTime, outTransformation)
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        t.matrix.setTranslate(fromX + (toX - fromX) * interpolatedTime, 0f)
    }
}
