package app.util

import formatting.TimeFormatter

/** These seconds as the app shows a duration (TimeFormatter.format), under the name MeditationViewHolder3 imports. */
fun Int.formatDuration(): String = TimeFormatter.format(this)
