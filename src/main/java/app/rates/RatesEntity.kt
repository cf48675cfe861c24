/*
 * Rate record with a nullable id; @JvmField exposes each property as a Java field.
 */
package app.rates

data class RatesEntity(
        @JvmField val id: Int? ,
        @JvmField val rate: Float,
        @JvmField val type: Int,
        @JvmField val token: String
    )
