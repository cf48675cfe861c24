package settings

/**
 * Action of a SettingsListItem, written to a Parcel by name.
 *
 * The order matters: the list dialogs' handlers switch on the ordinal, where 1 opens the terms,
 * 2 the privacy policy, 3 to 5 pick the exercise level and 6 changes the language. Callers that
 * name the same actions otherwise use the aliases in the companion.
 */
enum class SettingsAction {
    NONE,
    TERMS,
    PRIVACY,
    EXERCISE_LEVEL_LOW,
    EXERCISE_LEVEL_MIDDLE,
    EXERCISE_LEVEL_HIGH,
    LANGUAGE_CHANGE,
    SHOW_SUBSCRIBES_LIST;

    companion object {
        @JvmField val None = NONE
        @JvmField val UserAgreement = TERMS
        @JvmField val PrivacyPolicy = PRIVACY
        @JvmField val ShowSubscribesList = SHOW_SUBSCRIBES_LIST
        @JvmField val OPEN_AGREEMENT = TERMS
        @JvmField val OPEN_PRIVACY = PRIVACY
    }
}
