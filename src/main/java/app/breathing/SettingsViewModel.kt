package app.breathing

import app.preferences.PreferencesStore
import app.ui.BaseViewModel

/**
 * Like PreferencesViewModel, this only exposes the preferences store.
 */
class SettingsViewModel(val preferences: PreferencesStore) : BaseViewModel()
