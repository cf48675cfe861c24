/*
 * Envelope whose single entityData field holds a MeditationCategoryResponseWrapper; it is
 * decodable with kotlinx.serialization and can be passed between Android components as a
 * Parcelable.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@Keep
data class MeditationCategoryResponse(
    val entityData: MeditationCategoryResponseWrapper
): Parcelable
