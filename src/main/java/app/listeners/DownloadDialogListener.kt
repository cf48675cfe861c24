package app.listeners

/**
 * The menu that opened the download dialog (its parent fragment), told when the dialog is closed after a
 * finished download (DownloadClickListener).
 */
interface DownloadDialogListener {

    fun onDownloadFinished() {}
}
