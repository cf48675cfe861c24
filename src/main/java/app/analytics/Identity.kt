/*
 * Holds optional user and device ids and string user properties.
 */
package app.analytics

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, String> = emptyMap(),
)
