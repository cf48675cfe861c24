package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A mantra or ambient sound: title, description, preview (drawable name or image URL), audio URL
 * and duration in seconds. The timer writes the chosen play length into duration.
 */
@kotlinx.serialization.Serializable
data class MantraModel(
    val title: String = "",
    val description: String = "",
    val preview: String = "",
    val url: String = "",
    var duration: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Order: title, description, preview, url, duration; CREATOR reads the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(preview)
        dest.writeString(url)
        dest.writeInt(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MantraModel> = object : Parcelable.Creator<MantraModel> {
            override fun createFromParcel(source: Parcel): MantraModel = MantraModel(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readInt(),
            )

            override fun newArray(size: Int): Array<MantraModel?> = arrayOfNulls(size)
        }
    }
}
