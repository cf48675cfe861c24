package util

import android.content.Context
import android.view.View
import app.theme.Style
import app.util.MeditationHelper

/** The text colour of [style] (MeditationHelper.getStyleColor). */
fun getStyleColor(style: Style): Int = MeditationHelper.getStyleColor(style)

/** The shadow (info background) colour of [style] (MeditationHelper.getStyleShadowColor). */
fun getStyleShadowColor(style: Style): Int = MeditationHelper.getStyleShadowColor(style)

/** Starts the animation [anim] on [view]; [endRunnable] runs when it ends (MeditationHelper.startAnimation). */
fun Context.startAnimation(view: View, anim: Int, endRunnable: Runnable? = null) =
    MeditationHelper.startAnimation(this, view, anim, onEnd = { endRunnable?.run() })
