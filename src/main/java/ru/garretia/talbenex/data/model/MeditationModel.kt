package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A guided meditation: title, audio URL, preview (drawable name or image URL), duration in
 * seconds and description. The no-argument form is an empty placeholder row.
 */
@kotlinx.serialization.Serializable
data class MeditationModel(
    val title: String = "",
    val url: String = "",
    val preview: String = "",
    val duration: Int = 0,
    val description: String = "",
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Order: title, url, preview, duration, description; CREATOR reads the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(preview)
        dest.writeInt(duration)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeditationModel> = object : Parcelable.Creator<MeditationModel> {
            override fun createFromParcel(source: Parcel): MeditationModel = MeditationModel(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readInt(),
                source.readString().orEmpty(),
            )

            override fun newArray(size: Int): Array<MeditationModel?> = arrayOfNulls(size)
        }
    }
}
