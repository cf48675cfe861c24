/*
 * Holds startup state: lazily created holders for dialog, navigation and share values, a logger,
 * the first-run flag from preferences, and the onboarding quiz's chosen sex and screen list.
 */
package app.breathing

import android.os.Bundle
import app.preferences.DailyPreferences as PreferencesStore
import ui.screens.BaseViewModel
import app.download2.UserStateViewModel as AppLiveData
import app.logging.Logger as AppLogger
import kotlin.Pair
import app.model.AchievementScreen as Screen

class StartupViewModel(val preferences: PreferencesStore) : BaseViewModel() {

    val dialogEvents by lazy { AppLiveData<Bundle?>() }
    val navigationEvents by lazy { AppLiveData<Pair<Screen, Map<String, Any?>>>() }
    val shareEvents by lazy { AppLiveData<Bundle?>() }
    val logger by lazy { AppLogger() }

    /**
     * The default is true when the key was never written, so a fresh install counts as a first
     * run.
     */
    fun isFirstRun(): Boolean = preferences.prefs.getBoolean("KEY_IS_FIRST_RUN", true)

    /**
     * Callers that pass no extras send an empty map, never null.
     */
    fun openScreen(screen: Screen, extras: Map<String, Any?> = emptyMap()) {
        navigationEvents.value = Pair(screen, extras)
    }

    /** The sex chosen on the onboarding quiz; unset until a choice is made. */
    val sex = androidx.lifecycle.MutableLiveData<app.model.Sex>()

    /** The onboarding quiz screens in the app's language. */
    val navigationScreen = androidx.lifecycle.MutableLiveData<List<ru.garretia.talbenex.data.model.LoginCustomList.Screen>>()
}
