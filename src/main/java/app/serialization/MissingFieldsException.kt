/*
 * Serialization error that carries the names of the missing fields and an optional chained cause.
 */
package app.serialization

import kotlinx.serialization.SerializationException

class MissingFieldsException(val missingFields: List<String>, message: String?, cause: MissingFieldsException?) : SerializationException(message, cause)
