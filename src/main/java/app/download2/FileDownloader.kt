/*
 * Downloads a URL with GET into an in-memory buffer, emitting a DownloadProgress for each chunk,
 * then copies the buffer to output on the IO dispatcher and emits Completed. If the byte total
 * differs from contentLength, an ErrorResult is emitted and output is not written. The emitting
 * flag separates failures thrown from emit, which are rethrown, from request and read failures,
 * which become an ErrorResult.
 */
package app.download2

import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import app.math.toPercent
import app.model.Completed
import app.model.DownloadProgress
import app.model.ErrorResult
import io.ktor.client.request.url
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import java.io.ByteArrayOutputStream
import java.io.OutputStream

internal suspend inline fun FlowCollector<Any>.downloadTo(
    client: HttpClient,
    url: String,
    contentLength: Long,
    output: OutputStream
) {
    var emitting = false
    try {
        val request = HttpRequestBuilder()
        request.url(url)
        request.method = HttpMethod.Get
        val call = HttpStatement(request, client).execute()
        val content = call.bodyAsChannel()
        var bytesReadTotal = 0L
        val buffer = ByteArrayOutputStream()
        val data = ByteArray(DEFAULT_BUFFER_SIZE)
        while (true) {
            val bytesRead = content.readAvailable(data, 0, data.size)
            if (bytesRead > 0) {
                bytesReadTotal += bytesRead
                buffer.write(data, 0, bytesRead)
                // With contentLength 2000 and 500 bytes read, this is 500 * 100 / 2000 = 25.0.
                val downloadProgress = bytesReadTotal * 100F / contentLength
                emitting = true
                emit(DownloadProgress(downloadProgress.toPercent()))
                emitting = false
            }
            // readAvailable returns a negative count once the channel is closed and drained, which
            // ends the loop.
            if (bytesRead < 0) {
                break
            }
        }
        if (bytesReadTotal != contentLength) {
            emitting = true
            return emit(ErrorResult("Request is not successfully", null))
        }
        withContext(Dispatchers.IO) {
            buffer.writeTo(output)
        }
        emitting = true
        emit(Completed)
    } catch (e: Throwable) {
        if (e is CancellationException || emitting) throw e
        e.printStackTrace()
        emit(ErrorResult("Failed to connect", null))
    }
}
