package app.math

/** A percentage as a whole number: 25.9F gives 25. */
fun Float.toPercent(): Int = toInt()
