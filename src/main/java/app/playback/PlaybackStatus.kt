package app.playback

/**
 * State of the meditation player, sent as the Serializable extra
 * "ru.garretia.talbenex.MEDITATION_STATE".
 *
 * The order matters: MultiActionReceiver picks the play button icon by ordinal (0 INIT and
 * 1 PLAYING show pause, 2 PAUSED and 3 STOPPED show play, 4 ENDED finishes the session).
 * RESUMED is only sent as a command; INITIALIZING and FINISHED are the joint player's states.
 */
enum class PlaybackStatus {
    INIT,
    PLAYING,
    PAUSED,
    STOPPED,
    ENDED,
    RESUMED,
    INITIALIZING,
    FINISHED,
}
