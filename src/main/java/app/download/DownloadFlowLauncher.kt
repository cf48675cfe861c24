/*
 * Collects a ContentLengthChecker flow for the URL into a DownloadCollector with mode 1,
 * suspending until the flow completes.
 */
package app.download

import app.download2.ContentLengthChecker
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment

class DownloadFlowLauncher(
    private val url: String,
    private val dialogFragment: DownloadDialogFragment
) {
    suspend fun launch() {
        val flow = kotlinx.coroutines.flow.flow(ContentLengthChecker(app.result.ClientHolder.httpClient, url))
        flow.collect(DownloadCollector(dialogFragment, 1))
    }
}
