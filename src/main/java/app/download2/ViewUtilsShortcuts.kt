package app.download2

import android.content.Context
import android.view.View

/**
 * startDelayedAnimation with no delay and no start action: runs [onEnd] once the animation ends.
 */
fun View.startDelayedAnimationWithDefaults(context: Context, animationResId: Int, onEnd: () -> Unit) =
    startDelayedAnimation(context, animationResId, onEnd = onEnd)

/** dp to px with the application's density (Float.toPx as a plain function). */
fun dpToPxGlobal(dp: Float): Float = dp.toPx()
