package app.audio

import android.animation.ValueAnimator
import s1.f0_2
import s1.r_2

class VolumeAnimatorListener(private val player: r_2, private val playerIndex: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Every branch is identical. playerIndex does not change behaviour, and all map the
        // animator's 0..100 range to 0..1, e.g. 50 becomes 0.5. A player that is not f0_2 throws
        // ClassCastException.
        when (playerIndex) {
            0 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as f0_2).I(value)
            }

            1 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as f0_2).I(value)
            }

            2 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as f0_2).I(value)
            }

            3 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as f0_2).I(value)
            }

             else -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as f0_2).I(value)
            }
        }
    }
}
