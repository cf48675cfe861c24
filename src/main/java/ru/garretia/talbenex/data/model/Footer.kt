/*
 * Holds a single mutable integer counter, kept from code shrinking by @Keep.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class Footer(var counter: Int)
