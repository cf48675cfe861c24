/*
 * A ResultError that holds no state; the private constructor backs one shared INSTANCE, and the
 * public constructor discards both its arguments.
 */
package app.result

import io.ktor.client.plugins.ClientRequestException

class ClientRequestError private constructor() : ResultError {

    // Neither argument is kept.
    constructor(clientRequestException: ClientRequestException, type: Int) : this()

    companion object {
        @JvmField
        val INSTANCE = ClientRequestError()
        val instance: ClientRequestError get() = INSTANCE
    }
}
