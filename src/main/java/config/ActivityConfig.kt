package config

import android.app.Activity
import java.util.Locale

object ActivityConfig {

    /**
     * Puts the app's language (a language code from DailyPreferences.getSettings) into the
     * activity's resources, so the screen is built in that language.
     */
    @JvmStatic
    fun applySettings(activity: Activity, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = activity.resources.configuration
        configuration.setLocale(locale)
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }
}
