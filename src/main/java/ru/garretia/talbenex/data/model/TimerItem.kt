/*
 * Parcelable pairing of a meditation with a list of background items. Writing emits the
 * meditation, then the list size, then each item in order, and reading is delegated to a shared
 * factory.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ParcelableFactory as ModelCreator

@Keep
data class TimerItem(
    val meditation: MeditationModel, val metronome: ArrayList<BackgroundItem>
) : Parcelable {

    /** The timer tab's session: its meditation and the background sounds of its list. */
    constructor(meditation: MeditationModel, backgrounds: List<Any?>) :
        this(meditation, backgrounds.filterIsInstanceTo(ArrayList<BackgroundItem>()))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        meditation.writeToParcel(parcel, flags)
        // The size prefix tells the reader how many items follow.
        parcel.writeInt(metronome.size)
        metronome.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimerItem> = ModelCreator(8)
    }
}
