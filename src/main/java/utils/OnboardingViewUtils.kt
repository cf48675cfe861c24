package utils

import android.content.Context
import android.view.View
import app.download2.setBottomMargin as setBottomMarginPx
import app.download2.startDelayedAnimation
import app.download2.toPx
import kotlin.math.roundToInt

/** Density-independent pixels to whole pixels at the application's density. */
fun Int.dpToPxGlobal(): Int = toFloat().toPx().roundToInt()

/** Density-independent pixels to pixels at the application's density. */
fun Float.dpToPxGlobal(): Float = toPx()

/** Sets the bottom margin in pixels; the view must sit in a layout with margins. */
fun View.setBottomMargin(bottomMargin: Int) = setBottomMarginPx(bottomMargin)

/** Moves the view to [translationY] pixels below its layout position at once. */
fun View.animateTransitionY(translationY: Float) {
    this.translationY = translationY
}

/**
 * Loads the anim resource [animId] and starts it after [delay] ms (its startOffset);
 * [onAnimationStart] and [onAnimationEnd] run when it starts and ends.
 */
fun View.startDelayedAnimationWithDefaults(
    context: Context,
    animId: Int,
    delay: Long = 0L,
    onAnimationEnd: () -> Unit = {},
    onAnimationStart: () -> Unit = {},
) = startDelayedAnimation(context, animId, delay, onStart = onAnimationStart, onEnd = onAnimationEnd)
