package app.model

/**
 * Stored by ordinal under "KEY_USER_SEX", where the default 0 is FEMALE.
 */
enum class Sex {
    FEMALE,
    MALE,
}
