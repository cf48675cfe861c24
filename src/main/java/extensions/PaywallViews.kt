package extensions

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.Animation
import app.util.MeditationHelper

/** This text with the first occurrence of [part] styled (MeditationHelper.highlightText). */
fun String.highlightText(part: String): SpannableStringBuilder = MeditationHelper.highlightText(this, part)

/** Starts [animationId] on [view] after [duration] ms; [animation] runs when it ends. */
fun startAnimation(
    context: Context,
    view: View,
    animationId: Int,
    duration: Long = 0L,
    animation: () -> Unit = {},
) = MeditationHelper.startAnimation(context, view, animationId, duration, onEnd = animation)

/** Fades the view in over 500 ms after [startDelay] ms; its visibility is not changed. */
fun View.fadeInView(startDelay: Int) {
    animate().alpha(1f).setDuration(500).setStartDelay(startDelay.toLong()).start()
}

/** The screen opens with a cross-fade. */
@Suppress("DEPRECATION")
fun overrideActivityTransitions(activity: Activity) {
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

/** Starts [anim] on [view] after [delay] ms; [onCopmlete] runs when it ends. */
fun Activity.runAnimation(view: View, anim: Int, delay: Long = 0L, onCopmlete: () -> Unit = {}) =
    MeditationHelper.startAnimation(this, view, anim, delay, onEnd = onCopmlete)

/** Starts [animation] on this view; [onEnd] runs when it ends. */
fun View.playAnimation(animation: Animation, onEnd: () -> Unit = {}) =
    MeditationHelper.runAnimation(this, animation, onEnd = onEnd)
