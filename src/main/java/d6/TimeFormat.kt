package d6

import formatting.TimeFormatter

/** Seconds as TimeFormatter.format shows them: "mm:ss", or "h:mm:ss" from one hour on. */
val Int.timeFormat: String
    get() = TimeFormatter.format(this)
