package formatting

import android.content.Context
import androidx.annotation.ArrayRes
import app.result.ResultError
import app.result.toError
import app.util.toPreview
import java.util.Locale
import ru.garretia.talbenex.data.model.Preview

/**
 * Formatting helpers for durations, counts and sizes, and the string-to-model conversions that
 * sit beside them.
 */
object TimeFormatter {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on. Negative values count as 0.
     */
    @JvmStatic
    fun format(seconds: Int): String {
        val (hours, minutes, secs) = splitTime(seconds)
        return if (hours > 0)
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        else
            String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    /**
     * Milliseconds as [format] shows them; the part below a whole second is dropped.
     */
    @JvmStatic
    fun formatMillis(millis: Int): String = format(millis / 1000)

    /**
     * Count followed by the word for it, with the word taken from a string array: three forms
     * (one, few, many) follow the Russian rule, two forms (one, other) the English one, a single
     * form is always used. Without withNumber only the word is returned.
     */
    @JvmStatic
    fun formatQuantity(quantity: Int, @ArrayRes forms: Int, context: Context, withNumber: Boolean): String {
        val words = context.resources.getStringArray(forms)
        val word = when {
            words.isEmpty() -> ""
            words.size >= 3 -> {
                val n = Math.abs(quantity)
                when {
                    n % 10 == 1 && n % 100 != 11 -> words[0]
                    n % 10 in 2..4 && n % 100 !in 12..14 -> words[1]
                    else -> words[2]
                }
            }
            words.size == 2 -> if (Math.abs(quantity) == 1) words[0] else words[1]
            else -> words[0]
        }
        return if (withNumber) "$quantity $word" else word
    }

    /**
     * Same as [formatQuantity].
     */
    @JvmStatic
    fun format(quantity: Int, @ArrayRes forms: Int, context: Context, withNumber: Boolean): String =
        formatQuantity(quantity, forms, context, withNumber)

    /**
     * Same as [formatQuantity].
     */
    @JvmStatic
    fun formatMinutes(minutes: Int, @ArrayRes forms: Int, context: Context, withNumber: Boolean): String =
        formatQuantity(minutes, forms, context, withNumber)

    /**
     * Same as [formatQuantity].
     */
    @JvmStatic
    fun formatDuration(quantity: Int, @ArrayRes forms: Int, context: Context, withNumber: Boolean): String =
        formatQuantity(quantity, forms, context, withNumber)

    /**
     * Seconds as [format] shows them.
     */
    @JvmStatic
    fun formatDuration(seconds: Int): String = format(seconds)

    /**
     * Seconds as [format] shows them.
     */
    @JvmStatic
    fun formatDuration(context: Context, seconds: Int): String = format(seconds)

    /**
     * Seconds as [format] shows them.
     */
    @JvmStatic
    fun convertSeconds(seconds: Int): String = format(seconds)

    /**
     * Seconds split into hours, minutes (0-59) and seconds (0-59). Null and negative values give
     * zeros.
     */
    @JvmStatic
    fun splitTime(seconds: Int?): Triple<Int, Int, Int> {
        val total = (seconds ?: 0).coerceAtLeast(0)
        return Triple(total / 3600, total % 3600 / 60, total % 60)
    }

    /**
     * Same as [splitTime].
     */
    @JvmStatic
    fun toHoursMinutesSeconds(seconds: Int?): Triple<Int, Int, Int> = splitTime(seconds)

    /**
     * A duration text from the content API in seconds: "h:mm:ss", "mm:ss" or a plain (possibly
     * fractional) number of seconds. Text that is none of these gives 0.
     */
    @JvmStatic
    fun parseDuration(text: String?): Int {
        val value = text?.trim().orEmpty()
        if (value.isEmpty()) return 0
        if (value.contains(':')) {
            val parts = value.split(':').map { it.trim().toIntOrNull() ?: return 0 }
            return parts.fold(0) { total, part -> total * 60 + part }
        }
        return value.toIntOrNull() ?: value.toDoubleOrNull()?.toInt() ?: 0
    }

    /**
     * Byte count as "512 B", "1.5 KB", "12.3 MB" or "1.2 GB" (1024 steps).
     */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /**
     * The error that a Failure carries for this exception.
     */
    @JvmStatic
    fun createFailure(exception: Exception): ResultError = exception.toError()

    /**
     * The preview named by a model's preview string.
     */
    @JvmStatic
    fun toPreview(preview: String?): Preview = preview.toPreview()

    /**
     * Same as [toPreview].
     */
    @JvmStatic
    fun parsePreview(preview: String?): Preview = preview.toPreview()
}
