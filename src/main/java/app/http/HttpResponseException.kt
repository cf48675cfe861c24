/*
 * Wraps a Ktor response failure whose message is the caller's error text, not one built from the
 * response.
 */
package app.http

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse

class HttpResponseException(
    error: String,
    response: HttpResponse,
    body: String?,
    kind: Int
) :
    ResponseException(
        response,
        body ?: ""
    ) {
    /**
     * A null body reaches the superclass as an empty string.
     */
    override val message: String = error
}
