package app.download2

import android.content.Context
import android.view.View

/**
 * startDelayedAnimation with no delay and no start action: runs [onEnd] once the animation ends.
 */
fun View.startDelayedAnimationWithDefaults(context: Context, animationResId: Int, onEnd: () -> Unit) =
    startDelayedAnimation(context, animationResId, onEnd = onEnd)
