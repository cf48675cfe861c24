/*
 * Meditation record decoded by kotlinx.serialization from JSON whose keys differ from the property
 * names via @SerialName, and passed between Android components as a Parcelable. writeToParcel
 * writes the fields in declaration order and hands each localized field to its own writeToParcel.
 * Creator reads them back in that same order, so the two sequences must stay aligned.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Meditation(
    val id: Int,
    @SerialName("mediName") val title: LocalizedString,
    val audioFile: LocalizedString,
    @SerialName("audioFile_duration") val audioFileDuration: LocalizedString,
    @SerialName("audioFile_fileName") val audioFileName: LocalizedString,
    @SerialName("mediDescr") val desc: LocalizedString,
    @SerialName("mediImage") val image: String,
    @SerialName("categoryID") val categoryId: Int,
    val isActive: LocalizedBoolean?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        title.writeToParcel(dest, flags)
        audioFile.writeToParcel(dest, flags)
        audioFileDuration.writeToParcel(dest, flags)
        audioFileName.writeToParcel(dest, flags)
        desc.writeToParcel(dest, flags)
        dest.writeString(image)
        dest.writeInt(categoryId)
        // The nullable isActive is preceded by an int marker: 0 means it is absent and nothing
        // follows, while 1 means a LocalizedBoolean payload follows. createFromParcel checks the
        // same marker.
        if(isActive == null) dest.writeInt(0) else {
            dest.writeInt(1)
            isActive.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meditation> = Creator()
    }

    class Creator : Parcelable.Creator<Meditation> {
        /**
         * Arguments are read by position, so reordering or adding a field here without the same
         * change in writeToParcel misaligns every later read.
         */
        override fun createFromParcel(parcel: Parcel) =
            Meditation(
                parcel.readInt(),
                LocalizedString.CREATOR.createFromParcel(parcel),
                LocalizedString.CREATOR.createFromParcel(parcel),
                LocalizedString.CREATOR.createFromParcel(parcel),
                LocalizedString.CREATOR.createFromParcel(parcel),
                LocalizedString.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                if(parcel.readInt() == 0) null else LocalizedBoolean.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int) = arrayOfNulls<Meditation>(size)
    }
}
