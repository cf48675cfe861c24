/*
 * Holds an editable title and an optional callback, where null means no action.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class ShowMore(
    var title: String,
    val action: (() -> Unit)? = null,
)
