/*
 * Settings row of title, action and extra that writes itself to a Parcel by hand, while reading is
 * delegated to a shared creator.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ParcelableFactory
import settings.SettingsAction

@Keep
data class SettingsListItem(
    var title: String,
    val action: SettingsAction,
    val extra: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes title, the action's name and then extra; whatever reads the parcel must use this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(action.name)
        parcel.writeString(extra)
    }

    companion object {
        // Shared creator; the argument selects which type it builds.
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsListItem> = ParcelableFactory(7)
    }
}
