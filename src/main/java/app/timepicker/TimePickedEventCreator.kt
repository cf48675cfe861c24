/*
 * Builds TimePickedEvent from a Parcel through its Parcel constructor, and creates arrays of nulls
 * of the requested size.
 */
package app.timepicker

import android.os.Parcel
import android.os.Parcelable

class TimePickedEventCreator : Parcelable.Creator<TimePickedEvent> {
    override fun createFromParcel(parcel: Parcel) =
        TimePickedEvent(parcel)

    override fun newArray(size: Int) =
        arrayOfNulls<TimePickedEvent>(size)
}
