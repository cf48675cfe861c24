package app.listeners

/** The profile screen's name for the listener that the settings dialog forwards its rows to. */
typealias ProfileActions = OnSettingsProfileListener
