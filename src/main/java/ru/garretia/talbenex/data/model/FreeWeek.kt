/*
 * Carries one screen-type string that kotlinx.serialization can encode and decode.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FreeWeek(
    val type_of_screen: String
)
