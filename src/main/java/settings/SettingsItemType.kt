package settings

/**
 * Row of the settings dialog. The click handler names the same rows by what they do, so those
 * names are kept here as aliases of the rows in the same position.
 */
enum class SettingsItemType {
    PROFILE,
    PLANS,
    SUPPORT,
    INFORMATION,
    LANGUAGE;

    companion object {
        @JvmField val SETTINGS_THEME = PROFILE
        @JvmField val SETTINGS_LANGUAGE = PLANS
        @JvmField val SETTINGS_TEXT = SUPPORT
        @JvmField val SETTINGS_LEGAL = INFORMATION
        @JvmField val SETTINGS_SELECT_LANGUAGE = LANGUAGE
    }
}
