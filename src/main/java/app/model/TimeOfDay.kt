package app.model

/**
 * Time of day of an ambient playlist (AmbientPlaylistLoader); DAY and AFTERNOON share one list.
 */
enum class TimeOfDay {
    MORNING,
    DAY,
    AFTERNOON,
    EVENING,
    NIGHT,
}
