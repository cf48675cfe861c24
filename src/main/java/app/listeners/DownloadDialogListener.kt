package app.listeners

/**
 * Told when the user confirms a download in the download dialog.
 */
interface DownloadDialogListener {

    fun onDownloadConfirm(url: String) {}
}
