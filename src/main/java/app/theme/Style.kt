package app.theme

/**
 * Look of the target screen. MeditationHelper.getStyleBackground switches on the ordinal:
 * 0 the day background, 1 the night one, 2 the morning one.
 */
enum class Style {
    DAY,
    NIGHT,
    MORNING,
}
