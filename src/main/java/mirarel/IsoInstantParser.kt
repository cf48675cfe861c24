/*
 * Parses ISO-8601 date-times that carry an offset into kotlinx Instants by way of
 * java.time.OffsetDateTime. Before parsing, an offset written as hours only is padded with ":00".
 * serializer() hands back the kotlinx InstantIso8601Serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package mirarel

import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import kotlinx.datetime.DateTimeFormatException
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.toKotlinInstant
import kotlinx.serialization.KSerializer

class IsoInstantParser {
    fun serializer(): KSerializer<*> {
        return InstantIso8601Serializer
    }

    companion object {
        @JvmStatic
        fun parseInstant(isoString: String): Instant {
            return try {
                // An offset given without minutes after the time part gets ":00" appended
                val fixedString = run {
                    // The search ignores case, so a lowercase t also counts. Without a T, the
                    // string is passed on unchanged and left for OffsetDateTime to reject.
                    val tIndex = isoString.indexOf('T', ignoreCase = true)
                    if (tIndex == -1) return@run isoString

                    val sign =
                        run { isoString.indexOfLast { char -> char == '+' || char == '-' } }
                    // A + or - that comes before the T belongs to the date, so a string ending in
                    // Z keeps sign < tIndex and is left unchanged.
                    if (sign < tIndex) return@run isoString

                    // For a time part such as T10:15:30+03, no colon follows the sign, so the
                    // string gets ":00" and ends in +03:00.
                    val colon = isoString.indexOf(':', startIndex = sign)
                    if (colon == -1) {
                        "$isoString:00"
                    } else {
                        isoString
                    }
                }
                // toInstant applies the offset, so strings that differ only in offset notation map
                // to the same instant.
                OffsetDateTime.parse(fixedString).toInstant().toKotlinInstant()
            } catch (e: DateTimeParseException) {
                // Parse failures are rethrown wrapped in DateTimeFormatException.
                throw DateTimeFormatException(e)
            }
        }
    }
}
