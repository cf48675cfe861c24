package navigation

/** The action FragmentProfile.select runs: the settings row that the settings dialog forwards. */
typealias ProfileAction = settings.SettingsItemType
