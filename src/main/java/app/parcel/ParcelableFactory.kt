package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.model.DrawablePreview
import app.model.RemotePreview
import app.picker.TimeRange
import app.picker.TimeValue
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.data.model.TimerItem
import settings.SettingsAction

/**
 * Parcelable.Creator shared by several classes; kind picks the class it rebuilds:
 * 5 DrawablePreview, 6 RemotePreview, 7 SettingsListItem, 8 TimerItem, 9 TimeRange, 10 TimeValue. Each branch reads the
 * fields in the order that the class's writeToParcel writes them.
 */
class ParcelableFactory<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        5 -> DrawablePreview(source.readString().orEmpty())
        6 -> RemotePreview(source.readString().orEmpty())
        7 -> SettingsListItem(source.readString().orEmpty(), SettingsAction.valueOf(source.readString()!!), source.readString().orEmpty())
        8 -> {
            // The meditation, then the metronome count and each item.
            val meditation = MeditationModel.CREATOR.createFromParcel(source)
            val count = source.readInt()
            TimerItem(meditation, ArrayList((0 until count).map { BackgroundItem.CREATOR.createFromParcel(source) }))
        }
        9 -> {
            // Each endpoint is preceded by a 1/0 presence flag.
            val start = if (source.readInt() != 0) readTimeValue(source) else null
            val end = if (source.readInt() != 0) readTimeValue(source) else null
            TimeRange(start, end)
        }
        10 -> readTimeValue(source)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T> = when (kind) {
        5 -> arrayOfNulls<DrawablePreview>(size)
        6 -> arrayOfNulls<RemotePreview>(size)
        7 -> arrayOfNulls<SettingsListItem>(size)
        8 -> arrayOfNulls<TimerItem>(size)
        9 -> arrayOfNulls<TimeRange>(size)
        10 -> arrayOfNulls<TimeValue>(size)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as Array<T>

    private fun readTimeValue(source: Parcel): TimeValue =
        TimeValue(source.readInt(), source.readInt(), source.readInt())
}
