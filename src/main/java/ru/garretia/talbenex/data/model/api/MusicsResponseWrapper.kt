/*
 * Carries an id, a name and a list of Music items; property names are the JSON keys
 * kotlinx.serialization expects.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class MusicsResponseWrapper(
    val id: Int,
    val name: String,
    val data : List<Music>,
) : Parcelable
