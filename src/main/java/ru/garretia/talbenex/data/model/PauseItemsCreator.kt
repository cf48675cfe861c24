/*
 * Reads a PauseItems back as two consecutive parcel strings. Either being null throws, and
 * newArray yields an array of empty slots.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

class PauseItemsCreator : Parcelable.Creator<ExerciseModel.PauseItems> {
    override fun createFromParcel(parcel: Parcel): ExerciseModel.PauseItems {
        return ExerciseModel.PauseItems(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ExerciseModel.PauseItems?> {
        return arrayOfNulls(size)
    }
}
