package app.http

import app.http.response.HttpResponse

/**
 * Passes the error, the failed response and the possibly null body up to ResponseException.
 */
class HttpResponseException(
    error: String,
    response: HttpResponse,
    body: String?,
    kind: Int
) :
    ResponseException(
        error,
        response,
        body
    )
