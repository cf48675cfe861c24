/*
 * Maps a Locale to an AppLanguage by upper-casing the first two letters of its language code. A
 * language shorter than two characters, or one with no matching constant, throws, and the catch
 * returns RU.
 */
package app.model

import java.util.Locale
import language.Language as AppLanguage

object LanguageUtils {
    @JvmStatic
    fun parseLanguage(locale: Locale): AppLanguage = try {
        AppLanguage.valueOf(locale.language.substring(0, 2).uppercase())
    } catch (e: Exception) {
        AppLanguage.RU
    }

}
