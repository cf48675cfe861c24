/*
 * Holds the response payload: its own id, a plain-string name and the list of MusicCategory
 * entries. @Keep stops R8 from stripping or renaming these classes.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class MusicCategoryResponseWrapper(
    val id: Int,
    val name: String,
    val data: List<MusicCategory>
) : Parcelable
