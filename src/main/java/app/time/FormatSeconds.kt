package app.time

import android.content.Context
import formatting.TimeFormatter

/** These seconds as the app shows a duration (TimeFormatter.format). */
fun Int.formatSeconds(): String = TimeFormatter.format(this)

/** The seconds as the app shows a duration (TimeFormatter.format). */
fun Context.formatSeconds(seconds: Int): String = TimeFormatter.format(seconds)
