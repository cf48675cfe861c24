/*
 * Carries an id, a name and a list of Meditation items, readable by kotlinx.serialization and able
 * to travel in an Android Parcel. writeToParcel writes the id, the name, the list length and then
 * each meditation. Creator reads them back in that same order, so both sides must change together.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MeditationsResponseWrapper(
    val id: Int,
    val name: String,
    val data: List<Meditation>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The count tells createFromParcel how many Meditation records follow, since they are
        // written inline.
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MeditationsResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): MeditationsResponseWrapper = MeditationsResponseWrapper(
            id = parcel.readInt(),
            name = parcel.readString()!!,
            data = parcel.readInt().let { size ->
                ArrayList<Meditation>(size).apply {
                    repeat(size) {
                        add(Meditation.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<MeditationsResponseWrapper?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MeditationsResponseWrapper> = Creator()
    }
}
