/*
 * Holds a single freeWeek setting; @Keep stops shrinking from removing it.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RemoteConfigSubscribeType(
        val freeWeek: FreeWeek,
)
