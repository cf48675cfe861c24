package numbers

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** The number cut (not rounded) to at most two decimals, without trailing zeros: 26.666 -> "26.66", 20.5 -> "20.5". */
fun Float.formatTruncate2Digits(): String =
    DecimalFormat("0.##", DecimalFormatSymbols(Locale.ROOT)).apply { roundingMode = RoundingMode.DOWN }
        .format(this.toString().toBigDecimal())
