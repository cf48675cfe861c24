/*
 * Top-level response envelope; decoding expects an entityData object shaped like
 * MusicCategoryResponseWrapper, which holds the category list.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class MusicCategoryResponse(
    val entityData: MusicCategoryResponseWrapper
) : Parcelable
