package app.audio

import android.animation.ValueAnimator
import androidx.media3.exoplayer.ExoPlayer

class VolumeAnimatorListener(private val player: ExoPlayer, private val playerIndex: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Every branch is identical. playerIndex does not change behaviour, and all map the
        // animator's 0..100 range to 0..1, e.g. 50 becomes 0.5. A player that is not an ExoPlayer throws
        // ClassCastException.
        when (playerIndex) {
            0 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as ExoPlayer).volume = value
            }

            1 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as ExoPlayer).volume = value
            }

            2 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as ExoPlayer).volume = value
            }

            3 -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as ExoPlayer).volume = value
            }

             else -> {
                val value = ((animation.animatedValue) as Float)/100
                (player as ExoPlayer).volume = value
            }
        }
    }
}
