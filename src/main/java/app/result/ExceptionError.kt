/*
 * A ResultError built from a general exception or a Ktor redirect or server response exception; no
 * constructor keeps its argument.
 */
package app.result

import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException

class ExceptionError : ResultError {
    constructor(exception: Exception) {
    }

    constructor(redirectResponseException: RedirectResponseException) {
    }

    constructor(serverResponseException: ServerResponseException) {
    }
}
