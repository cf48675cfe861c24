package app.rates

/**
 * Only id may be null; rate, type and token are always set.
 */
data class RatesEntity(
        val id: Int? ,
        val rate: Float,
        val type: Int,
        val token: String
    )
