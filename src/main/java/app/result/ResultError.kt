package app.result

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException

/**
 * The error that a [Failure] carries.
 */
interface ResultError

/**
 * A 4xx response becomes a ClientRequestError, a 3xx or 5xx response and every other exception
 * an ExceptionError.
 */
fun Exception.toError(): ResultError = when (this) {
    is ClientRequestException -> ClientRequestError(this, response.status.value)
    is RedirectResponseException -> ExceptionError(this)
    is ServerResponseException -> ExceptionError(this)
    else -> ExceptionError(this)
}
