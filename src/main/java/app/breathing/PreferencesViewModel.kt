/*
 * A view model whose only member is the preferences store passed in.
 */
package app.breathing

import app.preferences.DailyPreferences as PreferencesStore
import ui.screens.BaseViewModel

class PreferencesViewModel(val preferences: PreferencesStore) : BaseViewModel()
