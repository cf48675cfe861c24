/*
 * Holds a token and a type with a nullable id; the secondary constructor sets id to null.
 */
package app.model

data class HistoryItem(
    val id: Int?,
    val token: String,
    val type: Int
) {
    constructor(token: String, type: Int) : this(null, token, type)
}
