package extensions

import android.content.Context
import android.view.View
import app.download2.startDelayedAnimationWithDefaults as startAnimation

/** Plays the animation resource on the view at once; [onEnd] runs when it ends (app.download2's form). */
fun View.startDelayedAnimationWithDefaults(context: Context, animationResId: Int, onEnd: () -> Unit) =
    startAnimation(context, animationResId, onEnd)
