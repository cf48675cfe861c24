package navigation

/**
 * Action picked on the profile screen. FragmentProfile.select switches on the ordinal: 0 opens the
 * timer selector, 1 the channel link, 2 does nothing and 3 writes to support.
 */
enum class ProfileAction {
    OPEN_SELECTOR,
    OPEN_CHANNEL,
    NO_ACTION,
    WRITE_SUPPORT,
}
