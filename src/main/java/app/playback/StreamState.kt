package app.playback

/**
 * State of the background stream, sent as the Serializable extra
 * "ru.garretia.talbenex.STREAM_STATE".
 */
enum class StreamState {
    STREAM_INIT,
    STREAM_BUFFERING,
    STREAM_PLAYING,
    STREAM_PAUSED,
    STREAM_STOPPED,
}
