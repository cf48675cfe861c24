package app.download2

import android.view.animation.Animation

/**
 * Runs onStart when the animation starts and onEnd when it ends.
 */
class AnimationCallbackListener(
    private val onStart: () -> Unit = {},
    private val onEnd: () -> Unit = {},
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = onStart()
    override fun onAnimationEnd(animation: Animation?) = onEnd()
    override fun onAnimationRepeat(animation: Animation?) = Unit
}
