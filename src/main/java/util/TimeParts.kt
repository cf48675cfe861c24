package util

import formatting.TimeFormatter

/** Seconds as (hours, minutes, seconds), for the time picker's preselected time (TimeFormatter.splitTime). */
fun toTimeParts(seconds: Int): Triple<Int, Int, Int> = TimeFormatter.splitTime(seconds)
