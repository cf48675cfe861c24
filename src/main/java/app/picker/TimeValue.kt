/*
 * Parcelable hour, minute and seconds triple; hour and minute are mutable.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableFactory

data class TimeValue(var hour: Int, var minute: Int, val seconds: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TimeValue(hour=$hour, minute=$minute, seconds=${seconds})"
    }

    /**
     * The fields are written as three ints in the order hour, minute, seconds. TimeRange nests
     * this layout after its flags, so reading must use the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hour)
        dest.writeInt(minute)
        dest.writeInt(seconds)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimeValue> = ParcelableFactory(10)
    }
}
