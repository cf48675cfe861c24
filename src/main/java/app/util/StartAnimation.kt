package app.util

import android.content.Context
import android.view.View

/** Plays the animation resource on the view after the delay; onEnd runs when it ends. */
fun Context.startAnimation(view: View, resourceId: Int, mills: Long, onEnd: () -> Unit) =
    MeditationHelper.startAnimation(this, view, resourceId, mills, onEnd = onEnd)
