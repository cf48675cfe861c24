/*
 * Pairs an id and name with a list of MeditationCategory items, and is nested inside the
 * entityData field of MeditationCategoryResponse.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@Keep
data class MeditationCategoryResponseWrapper(
    val id: Int,
    val name: String,
    val data: List<MeditationCategory>
): Parcelable
