package app.download2

import android.content.Context
import android.view.View
import android.view.animation.Animation

/**
 * The plain-function form of View.startDelayedAnimationWithDefaults that the agreements quiz's
 * coroutines call: plays the anim resource on [view] after [delay] ms, then runs [action].
 */
fun startDelayedAnimationWithDefaults(
    view: View,
    context: Context,
    animationResId: Int,
    delay: Long = 0L,
    action: () -> Unit = {},
) = view.startDelayedAnimation(context, animationResId, delay, onEnd = action)

/** Starts [animation] on this view; [onEnd] runs when it ends. */
fun View.startAnimationWithDefaults(animation: Animation, onEnd: () -> Unit = {}) =
    startAnimationWithListeners(animation, onEnd = onEnd)
