package language

import app.model.LanguageUtils
import java.util.Locale

/**
 * The two content languages; LanguageUtils.parseLanguage picks one from a locale.
 */
enum class Language {
    RU,
    EN;

    companion object {
        @JvmStatic
        fun parseLanguage(locale: Locale): Language = LanguageUtils.parseLanguage(locale)
    }
}
