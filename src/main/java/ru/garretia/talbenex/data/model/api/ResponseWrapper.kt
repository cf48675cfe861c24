/*
 * Generic envelope pairing a status code and description with a payload of type T; T must be
 * Parcelable so the envelope can be parcelled.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Serializable
@Parcelize
data class ResponseWrapper<T: Parcelable>(
    val statusCode: Int,
    val statusDescription : String,
    val data: T,
) : Parcelable
