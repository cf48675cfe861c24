package media

import android.os.Parcel
import android.os.Parcelable
import content.AchievementContentType
import ru.garretia.talbenex.data.model.Preview

/**
 * An item handed to the player and the audio service (extra "ru.garretia.talbenex.MEDITATION_FILE"):
 * title, cover image bytes, duration in seconds, audio URL, preview, content type and the model
 * it was made from (a MeditationModel, or null).
 */
class AudioFile(
    val title: String,
    val file: ByteArray,
    val duration: Int,
    val url: String,
    val preview: Preview,
    val type: AchievementContentType,
    val content: Parcelable?,
) : Parcelable {

    /**
     * The audio URL; the service reads it under this name.
     */
    val uri: String
        get() = url

    override fun describeContents(): Int = 0

    /**
     * Order: title, file, duration, url, preview, type (by name), content; CREATOR reads the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeByteArray(file)
        dest.writeInt(duration)
        dest.writeString(url)
        dest.writeParcelable(preview, flags)
        dest.writeString(type.name)
        dest.writeParcelable(content, flags)
    }

    override fun toString(): String =
        "AudioFile(title=$title, duration=$duration, url=$url, preview=$preview, type=$type, content=$content)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioFile> = object : Parcelable.Creator<AudioFile> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel): AudioFile = AudioFile(
                source.readString().orEmpty(),
                source.createByteArray() ?: ByteArray(0),
                source.readInt(),
                source.readString().orEmpty(),
                source.readParcelable(Preview::class.java.classLoader)!!,
                AchievementContentType.valueOf(source.readString()!!),
                source.readParcelable(AudioFile::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<AudioFile?> = arrayOfNulls(size)
        }
    }
}
