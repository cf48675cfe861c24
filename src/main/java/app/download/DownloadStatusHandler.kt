/*
 * Applies one Outcome to the download dialog. An error stops loading and shows the message, and
 * progress updates the bar and the percentage text. Success stops loading, records completion in
 * the view model, allows cancelling again and relabels the cancel button as close.
 */
package app.download

import app.download2.animateTextChange
import app.model.ErrorResult
import app.model.ProgressEvent
import app.model.SuccessResult
import app.model.Outcome
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment

class DownloadStatusHandler(
    private val state: Outcome,
    private val dialogFragment: DownloadDialogFragment
) {
    fun handle() {
        when (state) {
            is ErrorResult -> {
                dialogFragment.viewModel.setLoading(false)

                animateTextChange(
                    dialogFragment.binding.message,
                    dialogFragment.getString(
                        R.string.download_dialog_download_error,
                        state.message
                    )
                )
            }
            is ProgressEvent -> {
                // The same progress value feeds both views, so 42 shows "42%" and sets the bar to
                // 42.
                dialogFragment.binding.progressText.text = "${state.progress}%"
                dialogFragment.binding.progressBar.progress = state.progress
            }
            is SuccessResult -> {
                dialogFragment.viewModel.setLoading(false)
                // DownloadClickListener reads this flag on the next click to decide whether to
                // call onDownloadFinished before dismissing.
                dialogFragment.viewModel.downloadFinished.value = true
                dialogFragment.binding.progressBar.progress = 0
                animateTextChange(
                    dialogFragment.binding.message,
                    dialogFragment.getString(R.string.download_dialog_file_downloaded)
                )
                dialogFragment.binding.cancelButton.text = dialogFragment.getString(R.string.close)
                dialogFragment.isCancelable = true//разблокируем закрытие по кнопке назад и тапу не на окне
            }
        }
    }
}
