package math

import kotlin.math.roundToInt

/** Rounding as the paywalls and the target screen call it. */
object MathUtils {

    /** Nearest whole number (halves round up). */
    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()

    /** Same as [round]. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** Minutes as whole minutes text: 20.5 -> "21". */
    @JvmStatic
    fun formatMinutes(minutes: Float): String = minutes.roundToInt().toString()
}
