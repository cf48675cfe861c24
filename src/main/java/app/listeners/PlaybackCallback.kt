package app.listeners

/**
 * A menu whose playback preview can be reset; a finished download resets it.
 */
interface PlaybackCallback : DownloadDialogListener {

    fun resetPlayback()

    override fun onDownloadFinished() = resetPlayback()
}
