/*
 * Represents one music category as an integer id plus a LocalizedString name, decodable with
 * kotlinx.serialization and parcelable for Android Bundles.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class MusicCategory(
    val id: Int,
    val name: LocalizedString
) : Parcelable
