/*
 * Holds a mutable title and description, plus an optional button label and click callback.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class Header(
    var title: String,
    var description: String? = null,
    val buttonText: String? = null,
    val action: (() -> (Unit))? = null
)
