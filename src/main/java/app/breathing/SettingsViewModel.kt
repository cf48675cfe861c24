/*
 * A view model that only holds the preferences store it is given.
 */
package app.breathing

import app.preferences.DailyPreferences as PreferencesStore
import ui.screens.BaseViewModel

class SettingsViewModel(val preferences: PreferencesStore) : BaseViewModel()
