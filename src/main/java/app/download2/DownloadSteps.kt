package app.download2

import android.widget.TextView
import io.ktor.client.HttpClient
import java.io.OutputStream
import kotlinx.coroutines.flow.FlowCollector

/** The download dialog's size check as the block that DownloadFlowLauncher hands to `flow`: [checkContentLength]. */
fun ContentLengthChecker(client: HttpClient, url: String): suspend FlowCollector<Any>.() -> Unit =
    { checkContentLength(client, url) }

/** The download as the block that DownloadClickListener hands to `flow`: [downloadTo]. */
fun FileDownloader(contentLength: Long, client: HttpClient, output: OutputStream, url: String):
    suspend FlowCollector<Any>.() -> Unit = { downloadTo(client, url, contentLength, output) }

/** [TextView.animateTextChange] in the form the download dialog's handlers call it. */
fun animateTextChange(view: TextView, text: String) = view.animateTextChange(text)
