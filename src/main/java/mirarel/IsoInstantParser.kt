package mirarel

import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer

class IsoInstantParser {
    fun serializer(): KSerializer<*> {
        return ih.a_2.a
    }

    companion object {
        @JvmStatic
        fun parseInstant(isoString: String): hh.b_2 {
            return try {
                // An offset given without minutes after the time part gets ":00" appended
                val fixedString = run {
                    // Without a 'T' there is no time part, so there is no offset to repair.
                    val tIndex = isoString.indexOf('T', ignoreCase = true)
                    if (tIndex == -1) return@run isoString

                    val sign =
                        run { isoString.indexOfLast { char -> char == '+' || char == '-' } }
                    // A sign before 'T' is a date hyphen. A 'Z' offset has no sign, so such
                    // strings pass through unchanged.
                    if (sign < tIndex) return@run isoString

                    // For example "...T10:00+05" has no colon after '+' and becomes
                    // "...T10:00+05:00".
                    val colon = isoString.indexOf(':', startIndex = sign)
                    if (colon == -1) {
                        "$isoString:00"
                    } else {
                        isoString
                    }
                }
                hh.b_2(OffsetDateTime.parse(fixedString).toInstant())
            } catch (e: DateTimeParseException) {
                // Parse failures are rethrown wrapped in bd.e0_2.
                throw bd.e0_2(e)
            }
        }
    }
}
