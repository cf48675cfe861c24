package app.download2

import android.content.Context
import android.view.View

/**
 * Density-independent pixels to pixels at the application's density (see [toPx]).
 */
fun Float.dpToPxGlobal(): Float = toPx()

/**
 * [startDelayedAnimation] as the onboarding screens call it: the anim resource, an optional delay
 * (the animation's startOffset) and the end action before the start action.
 */
fun View.startDelayedAnimationWithDefaults(
    context: Context,
    animId: Int,
    delay: Long = 0L,
    onAnimationEnd: () -> Unit = {},
    onAnimationStart: () -> Unit = {},
) = startDelayedAnimation(context, animId, delay, onStart = onAnimationStart, onEnd = onAnimationEnd)
