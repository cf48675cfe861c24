package app.download2

import app.coroutines.HttpClient
import app.http.HttpMethod
import app.http.request.HttpRequest
import app.http.response.HttpStatement
import app.http.util.contentLength
import app.model.ContentLength
import app.model.ErrorEvent
import app.net.channels.setUrl
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<Any>.checkContentLength(
    client: HttpClient,
    url: String
) {
    // HEAD fetches only headers. Emits exactly one of ContentLength or ErrorEvent.
    try {
        val request = HttpRequest()
        request.setUrl(url)
        request.method = HttpMethod.HEAD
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
