package content

/**
 * Kind of content: sent as the Serializable extras "EXTRA_TYPE" and
 * "ru.garretia.talbenex.MEDIA_TYPE", and stored by ordinal in the history and rates tables, so
 * MANTRA (0), MEDITATION (1) and EXERCISE (2) keep their places. NONE is the player's value before
 * any file is loaded.
 */
enum class AchievementContentType {
    MANTRA,
    MEDITATION,
    EXERCISE,
    NONE,
}
