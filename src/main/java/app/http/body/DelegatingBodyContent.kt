/*
 * Wraps outgoing request content as a readable channel whose reads are reported to a progress
 * listener. The delegate is turned into one ByteReadChannel at construction, and readFrom wraps it
 * with observable, which reports progress against contentLength. Length, headers and content type
 * are read from the delegate on each access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.http.body

import io.ktor.client.call.UnsupportedContentTypeException
import io.ktor.client.content.ProgressListener
import io.ktor.client.utils.observable
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.OutgoingContent.ByteArrayContent
import io.ktor.http.content.OutgoingContent.NoContent
import io.ktor.http.content.OutgoingContent.ProtocolUpgrade
import io.ktor.http.content.OutgoingContent.ReadChannelContent
import io.ktor.http.content.OutgoingContent.WriteChannelContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class DelegatingBodyContent(
    private val delegate: OutgoingContent,
    callContext: Job,
    private val listener: ProgressListener
) : ReadChannelContent() {
    private val callContext: CoroutineContext = callContext

    /**
     * NoContent becomes an empty channel and byte arrays a channel over their bytes; write-channel
     * content is written by a coroutine in the call context, and a protocol upgrade cannot be a
     * body and throws.
     */
    private val content = when (delegate) {
        is NoContent -> ByteReadChannel.Empty
        is ReadChannelContent -> delegate.readFrom()
        is ByteArrayContent -> ByteReadChannel(delegate.bytes())
        is WriteChannelContent -> GlobalScope.writer(callContext, true) {
            delegate.writeTo(channel)
        }.channel
        is ProtocolUpgrade -> throw UnsupportedContentTypeException(delegate)
    }

    override val contentLength: Long? get() = delegate.contentLength

    override val headers: Headers get() = delegate.headers

    override val contentType: ContentType? get() = delegate.contentType

    override fun readFrom(): ByteReadChannel {
        return content.observable(callContext, contentLength, listener)
    }
}
