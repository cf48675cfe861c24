/*
 * Turns the result of the size check into dialog updates. An error shows a message, while a size
 * is stored on the fragment, shown beside the free space of the app's external files directory,
 * and enables the download button. Both cases end the loading state.
 */
package app.download

import android.os.StatFs
import app.download2.animateTextChange
import app.model.ErrorEvent
import app.model.FileSizeResult
import app.model.Status2
import formatting.TimeFormatter
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment

class FileSizeInfoHandler(
    private val sizeState: Status2,
    private val dialogFragment: DownloadDialogFragment
) {
    fun handle() {
        when (sizeState) {
            is ErrorEvent -> {
                animateTextChange(dialogFragment.binding.message,
                    dialogFragment.getString(R.string.download_dialog_filesize_error, sizeState.message))
                // The download button is not enabled on this path.
                dialogFragment.viewModel.setLoading(false)
            }
            is FileSizeResult -> {
                // The reported size is kept in downloadStartTime, which DownloadClickListener
                // later passes to FileDownloader.
                dialogFragment.downloadStartTime = sizeState.size
                // Free space is block size times available blocks, e.g. 4096 bytes × 1000 blocks
                // gives 4096000 bytes, and both sizes go through TimeFormatter.formatSize before
                // display.
                animateTextChange(
                    dialogFragment.binding.message,
                    dialogFragment.getString(R.string.download_file_filesize_info,
                        TimeFormatter.formatSize(sizeState.size),
                        TimeFormatter.formatSize(StatFs(dialogFragment.requireContext().getExternalFilesDir(null)?.absolutePath).let { it.blockSizeLong * it.availableBlocksLong }))
                )
                // Downloading becomes possible only after a size was received.
                dialogFragment.binding.downloadButton.setEnabled(true)
                dialogFragment.viewModel.setLoading(false)
            }
        }
    }
}
