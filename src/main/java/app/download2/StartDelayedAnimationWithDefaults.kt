package app.download2

import android.content.Context
import android.view.View

/**
 * Plays the animation resource on this view after delay ms; doAfter runs when it ends.
 */
fun View.startDelayedAnimationWithDefaults(
    context: Context,
    animationResId: Int,
    delay: Long = 0L,
    doAfter: () -> Any? = {},
) = startDelayedAnimation(context, animationResId, delay, onEnd = { doAfter() })
