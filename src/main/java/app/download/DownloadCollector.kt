package app.download

import app.model.Outcome
import app.model.Status2
import kotlinx.coroutines.flow.FlowCollector
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment

/**
 * Hands each state of the download dialog's flows to the dialog: mode 1 the size check's (FileSizeInfoHandler),
 * mode 0 the download's (DownloadStatusHandler).
 */
class DownloadCollector(
    private val dialogFragment: DownloadDialogFragment,
    private val mode: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (mode == 1) FileSizeInfoHandler(value as Status2, dialogFragment).handle()
        else DownloadStatusHandler(value as Outcome, dialogFragment).handle()
    }
}
