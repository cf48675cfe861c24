/*
 * Rebuilds an ExerciseModel from a parcel. It reads seven non-null strings, then four lists. Each
 * list is stored as a count followed by that many items, and each item is decoded by its own
 * type's CREATOR. The read order must match the order the model was written in, and any null
 * string throws.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

class ExerciseModelCreator : Parcelable.Creator<ExerciseModel> {
    override fun createFromParcel(parcel: Parcel): ExerciseModel {
        // A count of zero or below gives an empty list, because the range 1..count is then empty.
        // A count of 3 reads three items.
        return ExerciseModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            ArrayList<ExerciseModel.InhaleItems>().apply {
                (1..parcel.readInt()).forEach { _ ->
                    add(ExerciseModel.InhaleItems.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<ExerciseModel.ExhaleItems>().apply {
                (1..parcel.readInt()).forEach { _ ->
                    add(ExerciseModel.ExhaleItems.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<ExerciseModel.PauseItems>().apply {
                (1..parcel.readInt()).forEach { _ ->
                    add(ExerciseModel.PauseItems.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<ExerciseModel.ExerciseLevel>().apply {
                (1..parcel.readInt()).forEach { _ ->
                    add(ExerciseModel.ExerciseLevel.CREATOR.createFromParcel(parcel))
                }
            }
        )
    }

    override fun newArray(size: Int): Array<ExerciseModel?> {
        return arrayOfNulls(size)
    }
}
