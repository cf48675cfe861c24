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

internal suspend inline fun FlowCollector<Any>.checkContentLength(
    client: HttpClient,
    url: String
) {
    // HEAD fetches only headers. Emits exactly one of ContentLength or ErrorEvent.
    try {
        val request = HttpRequestBuilder()
        request.url(url)
        request.method = HttpMethod.Head
        val call = HttpStatement(request, client).execute()
        val status = call.status
        // Any non-2xx status is reported with the status in the message.
        if (status.value !in 200..299) {
            return emit(ErrorEvent("Request is not successfully: $status", null))
        }
        // A missing Content-Length header emits an error instead of a length.
        emit(ContentLength(call.contentLength() ?: return emit(ErrorEvent("`Content-Length` header value is null", null))))
    } catch (e: Throwable) {
        e.printStackTrace()
        emit(ErrorEvent("Failed to connect", null))
    }
}
