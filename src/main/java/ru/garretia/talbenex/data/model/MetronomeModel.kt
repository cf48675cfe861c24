package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A metronome sound: English and Russian titles, the sound's file name in assets (without
 * ".mp3") and the name of its icon drawable.
 */
data class MetronomeModel(
    val title_en: String,
    val title_ru: String,
    val filename: String,
    val preview: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Order: title_en, title_ru, filename, preview; CREATOR reads the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title_en)
        dest.writeString(title_ru)
        dest.writeString(filename)
        dest.writeString(preview)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetronomeModel> = object : Parcelable.Creator<MetronomeModel> {
            override fun createFromParcel(source: Parcel): MetronomeModel = MetronomeModel(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
            )

            override fun newArray(size: Int): Array<MetronomeModel?> = arrayOfNulls(size)
        }
    }
}
