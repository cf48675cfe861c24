/*
 * Sends a HEAD request and emits one event: ContentLength from the response header, or ErrorEvent
 * for a non-2xx status, a missing header or a thrown failure.
 */
package app.download2

import io.ktor.client.HttpClient
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.contentLength
import app.model.ContentLength
import app.model.ErrorEvent
import io.ktor.client.request.url
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CancellationException

internal suspend inline fun FlowCollector<Any>.checkContentLength(
    client: HttpClient,
    url: String
) {
    val event: Any = try {
        val request = HttpRequestBuilder()
        request.url(url)
        request.method = HttpMethod.Head
        val call = HttpStatement(request, client).execute()
        val status = call.status
        // A 404, say, gives an ErrorEvent, while 204 goes on to the header check.
        if (status.value !in 200..299) {
            ErrorEvent("Request is not successfully: $status", null)
        } else {
            call.contentLength()?.let { ContentLength(it) } ?: ErrorEvent("`Content-Length` header value is null", null)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e.printStackTrace()
        ErrorEvent("Failed to connect", null)
    }
    // The event is emitted after the try, so an exception from the collector is not reported as a
    // connection failure.
    emit(event)
}
