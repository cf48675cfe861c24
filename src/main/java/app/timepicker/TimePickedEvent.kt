/*
 * An hour, minute and seconds triple that can be passed through a Parcel and compares by value.
 * writeToParcel stores the three ints in order, and the Parcel constructor reads them back in that
 * same order. CREATOR hands each incoming parcel to TimePickedEventCreator, which calls that
 * constructor.
 */
package app.timepicker

import android.os.Parcel
import android.os.Parcelable

class TimePickedEvent(
    val hour: Int,
    val minute: Int,
    val seconds: Int
) : Parcelable {

    /**
     * Reads hour, minute and seconds in the order writeToParcel writes them. Reordering either
     * side would silently swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeInt(seconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimePickedEvent) return false

        if (hour != other.hour) return false
        if (minute != other.minute) return false
        if (seconds != other.seconds) return false

        return true
    }

    /**
     * Combines the fields with the multiplier 31, consistent with equals. For example, 1, 2, 3
     * gives (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = hour.hashCode()
        result = 31 * result + minute.hashCode()
        result = 31 * result + seconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimePickedEvent(hour=$hour, minute=$minute, seconds=$seconds)"
    }

    companion object {
        @JvmField
        val CREATOR = TimePickedEventCreator()
    }
}
