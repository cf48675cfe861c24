package app.download2

import android.content.Context
import android.view.View
import android.view.animation.Animation

/**
 * The object form of ViewUtils.kt's View.startAnimationWithListeners / View.startDelayedAnimation,
 * as MeditationHelper calls them, with the view passed in.
 */
object ViewUtils {

    fun startAnimationWithListeners(view: View, animation: Animation, onStart: () -> Unit = {}, onEnd: () -> Unit = {}) =
        view.startAnimationWithListeners(animation, onStart, onEnd)

    fun startDelayedAnimation(
        animationResId: Int, delayMillis: Long, context: Context, view: View,
        onStart: () -> Unit = {}, onEnd: () -> Unit = {}
    ) = view.startDelayedAnimation(context, animationResId, delayMillis, onStart, onEnd)
}
