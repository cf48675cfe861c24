/*
 * Meditation category with an id and a localized name, decoded by kotlinx.serialization and made
 * Parcelable. It writes the id, then passes the name to LocalizedString, and Creator reads them
 * back in that same order.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
class MeditationCategory(
    val id: Int,
    val name: LocalizedString
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        name.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeditationCategory> = Creator()
    }

    class Creator : Parcelable.Creator<MeditationCategory> {
        override fun createFromParcel(parcel: Parcel) =
            MeditationCategory(
                parcel.readInt(),
                LocalizedString.CREATOR.createFromParcel(parcel)
            )
        override fun newArray(size: Int) = arrayOfNulls<MeditationCategory>(size)
    }
}
