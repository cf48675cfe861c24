package helpers

import android.content.Context
import android.view.View
import app.theme.Style
import app.util.MeditationHelper

/** Starts the animation [anim] on [view]; [endRunnable] runs when it ends (MeditationHelper.startAnimation). */
fun Context.startAnimation(view: View, anim: Int, endRunnable: Runnable? = null) =
    MeditationHelper.startAnimation(this, view, anim, onEnd = { endRunnable?.run() })

/** The text colour of [style] (MeditationHelper.getStyleColor). */
fun getStyleColor(style: Style): Int = MeditationHelper.getStyleColor(style)

/** The style of a target progress from 0 to 1 (MeditationHelper.styleForProgress). */
fun styleForProgress(progress: Float): Style = MeditationHelper.styleForProgress(progress)
