package converters

import formatting.TimeFormatter

/**
 * Seconds as "mm:ss" (TimeFormatter.format).
 */
fun Int.formatTime(): String = TimeFormatter.format(this)
