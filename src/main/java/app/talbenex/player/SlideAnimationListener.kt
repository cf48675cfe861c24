/*
 * Chains slide animations on the player root: when one finishes, it samples the transform at start
 * time plus duration, reads the horizontal translation, and asks the fragment for the next slide
 * from that offset.
 */
package app.talbenex.player

import android.graphics.Matrix
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.Transformation
import ru.garretia.talbenex.ui.PlayerFragment

class SlideAnimationListener(private val fragment: PlayerFragment) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        val t = Transformation()
        animation.getTransformation(animation.getStartTime() + animation.getDuration(), t)
        val matrix: Matrix = t.matrix
        val values = FloatArray(9)
        matrix.getValues(values)
        val x = values[Matrix.MTRANS_X]
        // A positive end offset picks Gravity.END, and zero or negative picks START; for example,
        // x = 40f gives END.
        val currentHorizontalBias = if (x > 0) Gravity.END else Gravity.START
        fragment.binding.root.startAnimation(
            fragment.createSlideAnimation(currentHorizontalBias, x)
        )
    }
}
