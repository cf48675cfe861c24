/*
 * Rebuilds an ExerciseLevel from a parcel by reading one int and then three floats, in that order.
 * newArray returns a null-filled array of the requested size.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

class ExerciseLevelCreator : Parcelable.Creator<ExerciseModel.ExerciseLevel> {
    override fun createFromParcel(parcel: Parcel): ExerciseModel.ExerciseLevel {
        return ExerciseModel.ExerciseLevel(
            parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat()
        )
    }

    override fun newArray(size: Int): Array<ExerciseModel.ExerciseLevel?> {
        return arrayOfNulls(size)
    }
}
