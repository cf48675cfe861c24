package ru.garretia.talbenex.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView

/**
 * Hint image of the target onboarding (the tapping finger): play() pulses it around its centre.
 */
class PulseHintView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Pulses [times] more times after the first run; Int.MAX_VALUE keeps it going until the view
     * is detached or [stop] is called.
     */
    fun play(times: Int) {
        val pulse = ScaleAnimation(
            1f, 0.85f, 1f, 0.85f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 600L
            repeatMode = Animation.REVERSE
            repeatCount = if (times == Int.MAX_VALUE) Animation.INFINITE else times
        }
        startAnimation(pulse)
    }

    fun stop() {
        clearAnimation()
    }
}
