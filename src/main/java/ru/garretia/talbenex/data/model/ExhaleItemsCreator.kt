/*
 * Rebuilds an ExhaleItems from two strings read in order from a parcel. A null string throws, and
 * newArray returns a null-filled array.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

class ExhaleItemsCreator : Parcelable.Creator<ExerciseModel.ExhaleItems> {
    override fun createFromParcel(parcel: Parcel): ExerciseModel.ExhaleItems {
        return ExerciseModel.ExhaleItems(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ExerciseModel.ExhaleItems?> {
        return arrayOfNulls(size)
    }
}
