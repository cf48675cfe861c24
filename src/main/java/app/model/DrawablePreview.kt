/*
 * Wraps a drawable name as a parcelable Preview. writeToParcel writes only the name string, and
 * CREATOR, built by ParcelableFactory, rebuilds instances.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelableFactory

import ru.garretia.talbenex.data.model.Preview

data class DrawablePreview(val name: String) : Preview() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Drawable(name=$name)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawablePreview> = ParcelableFactory(5)
    }
}
