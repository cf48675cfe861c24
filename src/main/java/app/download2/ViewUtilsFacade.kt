package app.download2

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * The object form of ViewUtils.kt's View.startAnimationWithListeners / View.startDelayedAnimation,
 * as MeditationHelper calls them: the same steps, with the view passed in.
 */
object ViewUtils {

    private fun listener(onStart: () -> Unit, onEnd: () -> Unit) = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) = onStart()
        override fun onAnimationEnd(animation: Animation?) = onEnd()
        override fun onAnimationRepeat(animation: Animation?) = Unit
    }

    fun startAnimationWithListeners(view: View, animation: Animation, onStart: () -> Unit = {}, onEnd: () -> Unit = {}) {
        animation.setAnimationListener(listener(onStart, onEnd))
        view.startAnimation(animation)
    }

    fun startDelayedAnimation(
        animationResId: Int, delayMillis: Long, context: Context, view: View,
        onStart: () -> Unit = {}, onEnd: () -> Unit = {}
    ) {
        val animation = AnimationUtils.loadAnimation(context, animationResId)
        // startOffset delays the start within the animation itself.
        animation.startOffset = delayMillis
        startAnimationWithListeners(view, animation, onStart, onEnd)
    }
}
