package app.listeners

/**
 * A menu that can refresh the selection of its listener's mantra rows; a finished download refreshes them.
 */
interface OnMantraRefreshListener : DownloadDialogListener {

    fun refreshSelection()

    override fun onDownloadFinished() = refreshSelection()
}
