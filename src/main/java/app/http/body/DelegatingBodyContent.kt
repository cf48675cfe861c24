package app.http.body

import app.http.ContentType
import app.http.Headers
import app.http.content.ByteArrayContent
import app.http.content.NoContent
import app.http.content.OutgoingContent
import app.http.content.ReadChannelContent
import app.http.content.WriteChannelContent
import app.http.progress.ProgressListener
import app.http.util.wrap
import app.io.observable.observable
import app.net.channels.writer
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Progress-reporting wrapper that exposes any OutgoingContent as a read channel, copying its
 * length, headers and content type from the delegate.
 */
class DelegatingBodyContent(
    private val delegate: OutgoingContent,
    callContext: Job,
    private val listener: ProgressListener
) : ReadChannelContent() {
    private val callContext: CoroutineContext = callContext

    /**
     * The source channel is built once, at construction; for WriteChannelContent the writer
     * coroutine starts right away in callContext.
     */
    private val content = when (delegate) {
        is NoContent -> ByteReadChannel.Empty
        is ReadChannelContent -> delegate.readFrom()
        is ByteArrayContent -> delegate.bytes().wrap()
        is WriteChannelContent -> GlobalScope.writer(callContext, true) {
            delegate.writer(channel)
        }.channel
    }

    override fun contentLength(): Long? = delegate.contentLength()

    override fun headers(): Headers = delegate.headers()

    override fun contentType(): ContentType? = delegate.contentType()

    override fun readFrom(): ByteReadChannel {
        // Progress is reported against contentLength(), which may be null.
        return content.observable(callContext, contentLength(), listener)
    }
}
