/*
 * Open serialization error; the Int constructor builds the message from the field index, so 3
 * gives "An unknown field for index 3".
 */
package app.serialization

import kotlinx.serialization.SerializationException

public open class UnknownFieldException : SerializationException {
    constructor(message: String) : super(message)
    constructor(index: Int) : this("An unknown field for index $index")
}
