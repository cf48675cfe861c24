/*
 * Parcelable pair of optional TimeValues, each written after a 1 or 0 presence flag.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableFactory

data class TimeRange(val start: TimeValue?, val end: TimeValue?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag comes before each value so a reader can tell a null end from a present one.
        // Readers must follow the same flag-then-fields order.
        start?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        end?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeRange> = ParcelableFactory(9)
    }

}
