/*
 * Describes a music track whose name, description, audio and duration are LocalizedString values.
 * In JSON, the keys description, audio_duration and musicCategoryId map to desc, duration and
 * category. It can also travel in a Parcel. writeToParcel and Creator handle the fields in one
 * fixed order: id, the four LocalizedStrings, picture, then category. Any change to one side must
 * be mirrored in the other.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Music(
    val id: Int,
    val name: LocalizedString,
    @SerialName("description")
    val desc: LocalizedString,
    val audio: LocalizedString,
    @SerialName("audio_duration")
    val duration: LocalizedString,
    val picture: String,
    @SerialName("musicCategoryId")
    val category: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        // Nested values are written inline with no type tag, so the reader must call
        // LocalizedString.CREATOR directly.
        name.writeToParcel(this, flags)
        desc.writeToParcel(this, flags)
        audio.writeToParcel(this, flags)
        duration.writeToParcel(this, flags)
        writeString(picture)
        writeInt(category)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Music> {
        override fun createFromParcel(parcel: Parcel): Music = Music(
            id = parcel.readInt(),
            name = LocalizedString.CREATOR.createFromParcel(parcel),
            desc = LocalizedString.CREATOR.createFromParcel(parcel),
            audio = LocalizedString.CREATOR.createFromParcel(parcel),
            duration = LocalizedString.CREATOR.createFromParcel(parcel),
            picture = parcel.readString()!!,
            category = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<Music?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Music> = Creator()
    }
}
