/*
 * Envelope whose single entityData field holds a MeditationsResponseWrapper, built the same way as
 * the category response.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@Keep
data class MeditationsResponse(
    val entityData: MeditationsResponseWrapper
): Parcelable
