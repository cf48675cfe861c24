package app.listeners

/**
 * A menu whose playback preview can be reset.
 */
interface PlaybackCallback {

    fun resetPlayback()
}
