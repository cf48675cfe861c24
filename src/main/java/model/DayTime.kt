package model

/**
 * Time of day that picks backgrounds, colours and content.
 *
 * The order matters: callers switch on the ordinal, where 2 is the morning, 3 and 4 are the dark
 * evening and night, and 0 and 1 use the day look.
 */
enum class DayTime {
    TIME_DAY_UNKNOWN,
    TIME_DAY_DAY,
    TIME_DAY_MORNINNG,
    TIME_DAY_EVENING,
    TIME_DAY_NIGHT,
}
