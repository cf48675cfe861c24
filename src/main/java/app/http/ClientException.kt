package app.http

import io.ktor.client.request.HttpRequestData

open class ClientException : Exception {
    /**
     * The message leads with the request URL and method, then the given text after "failed with
     * message: ".
     */
    constructor(request: HttpRequestData, message: String) :
            super(
                "HTTP request to ${request.url} (${request.method.value}) failed with message: $message"
            )

    // kind 9 reports a property delegate that could not be read because it is not accessible
    constructor(cause: IllegalAccessException, kind: Int) :
            super(
                if (kind == 9) "Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible" else cause.toString(),
                cause
            )
    constructor(message: String) : super(message, null)

    // kind 3 reports a malformed Content-Type value; every other kind uses the message as given
    constructor(message: String, kind: Int) :
            super(if (kind == 3) "Bad Content-Type format: $message" else message)

    constructor(msg: String, parent: Exception) : super(msg, parent)

    /**
     * The cause may be null here, so a null argument resolves to this constructor rather than the
     * Exception one.
     */
    constructor(message: String, e: Throwable?) : super(message, e)
}
