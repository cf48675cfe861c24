/*
 * Runs the download dialog's buttons. With action 0 it locks the dialog, opens an output stream
 * for the file's local copy, and collects a FileDownloader flow through a DownloadCollector in the
 * fragment's lifecycle scope. Any other action closes the dialog, first calling onDownloadFinished
 * if the view model marks the download finished.
 */
package app.download

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.download2.FileDownloader
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment
import media.MediaFiles
import urls.fileNameFromUrl

class DownloadClickListener(
    private val dialogFragment: DownloadDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialogFragment.isCancelable = false//блокируем закрытие по кнопке назад и тапу не на окне

                val fileOrgPath = fileNameFromUrl(dialogFragment.downloadUrl)

                val contentResolver = dialogFragment.requireContext().contentResolver
                val fileToWriteUri = MediaFiles.localUri(dialogFragment.requireContext(), fileOrgPath)

                dialogFragment.viewModel.setLoading(true)
                dialogFragment.binding.message.visibility = View.GONE

                // If the content resolver returns no stream, no download starts and the dialog
                // keeps the locked, loading state set above.
                val outputStream = contentResolver.openOutputStream(fileToWriteUri)
                if (outputStream != null) {
                    dialogFragment.lifecycleScope.launch {
                        val fileDownloader = flow(FileDownloader(dialogFragment.downloadStartTime, app.result.ClientHolder.httpClient, outputStream, dialogFragment.downloadUrl))
                        // Collector mode 0 marks this as the download run; DownloadFlowLauncher
                        // uses mode 1 for the content-length check.
                        fileDownloader.collect(DownloadCollector(dialogFragment, 0))
                    }
                }
            }
            else -> {
                if (dialogFragment.viewModel.downloadFinished.value == true) dialogFragment.listener?.onDownloadFinished()
                dialogFragment.dismiss()
            }
        }
    }
}
