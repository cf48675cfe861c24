/*
 * Holds a kotlinx-serializable list of string key/value pairs, each modelled by the nested Value
 * class.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RemoteConfigTags(
    val values: List<Value>
) {
    @Keep
    @Serializable
    data class Value(
        val key: String,
        val value: String,
    )
}
