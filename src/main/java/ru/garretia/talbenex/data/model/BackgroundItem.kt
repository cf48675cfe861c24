package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One background sound of a timer session: the mantra or ambient sound (its duration is the play
 * length in seconds), an optional metronome and the metronome's interval in seconds.
 */
class BackgroundItem(
    mantra: MantraModel,
    val metronome: MetronomeModel?,
    initialDuration: Int,
) : Parcelable {

    val background: MantraModel = mantra

    val metronomeDuration: Int = initialDuration

    override fun describeContents(): Int = 0

    /**
     * Order: background, a 1/0 metronome presence flag, the metronome if present,
     * metronomeDuration; CREATOR reads the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        background.writeToParcel(dest, flags)
        if (metronome != null) {
            dest.writeInt(1)
            metronome.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(metronomeDuration)
    }

    override fun toString(): String =
        "BackgroundItem(background=$background, metronome=$metronome, metronomeDuration=$metronomeDuration)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundItem> = object : Parcelable.Creator<BackgroundItem> {
            override fun createFromParcel(source: Parcel): BackgroundItem {
                val background = MantraModel.CREATOR.createFromParcel(source)
                val metronome = if (source.readInt() != 0) MetronomeModel.CREATOR.createFromParcel(source) else null
                return BackgroundItem(background, metronome, source.readInt())
            }

            override fun newArray(size: Int): Array<BackgroundItem?> = arrayOfNulls(size)
        }
    }
}
