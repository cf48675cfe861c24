package settings

/**
 * Row of the settings dialog, forwarded as is to the profile (OnSettingsProfileListener.select, whose ProfileAction
 * is this enum). The click handler names the same rows by what they do, so those names are kept here as aliases.
 *
 * The order matters: FragmentProfile.select switches on the ordinal, where 0 opens the selector, 1 the channel link
 * and 3 writes to support. INFORMATION (2) and LANGUAGE (4) open their lists in the settings dialog itself, so select
 * has no branch for 2.
 */
enum class SettingsItemType {
    PROFILE,
    PLANS,
    INFORMATION,
    SUPPORT,
    LANGUAGE;

    companion object {
        @JvmField val SETTINGS_THEME = PROFILE
        @JvmField val SETTINGS_LANGUAGE = PLANS
        @JvmField val SETTINGS_TEXT = SUPPORT
        @JvmField val SETTINGS_LEGAL = INFORMATION
        @JvmField val SETTINGS_SELECT_LANGUAGE = LANGUAGE
    }
}
