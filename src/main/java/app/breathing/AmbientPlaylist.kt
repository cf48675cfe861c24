package app.breathing

import app.model.TimeOfDay
import model.DayTime

/** The ambient playlist's time of day (AmbientPlaylistLoader) for the app's DayTime; an unknown time takes the day's. */
internal val DayTime.timeOfDay: TimeOfDay
    get() = when (this) {
        DayTime.TIME_DAY_MORNINNG -> TimeOfDay.MORNING
        DayTime.TIME_DAY_EVENING -> TimeOfDay.EVENING
        DayTime.TIME_DAY_NIGHT -> TimeOfDay.NIGHT
        else -> TimeOfDay.DAY
    }

/**
 * The playlist's URLs stay as the loader names them (files.audio-host.example); when the system property
 * talbenex.audio.url is set (runs and tests), they go to that server instead, under the same paths.
 */
internal fun ArrayList<String>.onAudioHost(): ArrayList<String> {
    val base = System.getProperty("talbenex.audio.url") ?: return this
    return mapTo(ArrayList(size)) { it.replace("https://files.audio-host.example", base) }
}
