/*
 * Holds a title, an integer discount and a sku string as plain data.
 */
package app.model

data class SubscribesListItem(
    val title: String,
    val discount: Int,
    val sku: String
)
