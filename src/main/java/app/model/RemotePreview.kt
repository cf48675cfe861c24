/*
 * Wraps a remote url as a parcelable Preview. writeToParcel writes only the url string, and
 * CREATOR, built by ParcelableFactory, rebuilds instances.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelableFactory

import ru.garretia.talbenex.data.model.Preview

data class RemotePreview(
    val url: String
) : Preview() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Remote(url=$url)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemotePreview> = ParcelableFactory(6)
    }
}
