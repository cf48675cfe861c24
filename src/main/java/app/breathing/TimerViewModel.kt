package app.breathing

/** The code screen's view of the preferences store (it clears the first-run flag): PreferencesViewModel. */
typealias TimerViewModel = PreferencesViewModel
