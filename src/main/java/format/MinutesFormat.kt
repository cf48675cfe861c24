package format

import android.content.Context
import androidx.annotation.ArrayRes

/**
 * This number text followed by the word for it from [forms] (one, few, many / one, other, as
 * TimeFormatter.formatQuantity); a fraction takes the "few" form. Without [withNumber] only the word.
 */
fun String.toMinutesString(@ArrayRes forms: Int, context: Context, withNumber: Boolean): String {
    val words = context.resources.getStringArray(forms)
    val value = toFloatOrNull() ?: 0f
    val n = Math.abs(value.toInt())
    val whole = value == value.toInt().toFloat()
    val word = when {
        words.isEmpty() -> ""
        words.size >= 3 -> when {
            !whole -> words[1]
            n % 10 == 1 && n % 100 != 11 -> words[0]
            n % 10 in 2..4 && n % 100 !in 12..14 -> words[1]
            else -> words[2]
        }
        words.size == 2 -> if (whole && n == 1) words[0] else words[1]
        else -> words[0]
    }
    return if (withNumber) "$this $word" else word
}
