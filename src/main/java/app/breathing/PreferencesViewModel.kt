package app.breathing

import app.preferences.PreferencesStore
import app.ui.BaseViewModel

/**
 * Adds nothing to BaseViewModel beyond exposing the preferences store.
 */
class PreferencesViewModel(val preferences: PreferencesStore) : BaseViewModel()
