package app.download2

/** dp to pixels with the application's screen density. */
fun dpToPxGlobal(dp: Float): Float = dp.toPx()

/** This many dp in pixels with the application's screen density. */
fun Number.dpToPxGlobal(): Float = toFloat().toPx()
