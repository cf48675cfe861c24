package app.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import app.download2.AnimationCallbackListener
import app.util.MeditationHelper

/**
 * Starts [animation] on this view in place of any running one; [onEnd] runs when it ends (never
 * for an infinitely repeating animation).
 */
fun View.runFirstAnimation(animation: Animation, onEnd: () -> Unit = {}) {
    clearAnimation()
    animation.setAnimationListener(AnimationCallbackListener(onEnd = onEnd))
    startAnimation(animation)
}

/**
 * Loads the anim resource [animId] and starts it on [view] after [delay] ms; [onEnd] runs when it
 * ends.
 */
fun Context.startAnimation(view: View, animId: Int, delay: Long = 0L, onEnd: () -> Unit = {}) =
    MeditationHelper.startAnimation(this, view, animId, delay, onEnd = onEnd)
