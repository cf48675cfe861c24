/*
 * Builds an InhaleItems from the next two parcel strings, in constructor order. A null read fails
 * at the !! check, and newArray returns an array of nulls.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable

class InhaleItemsCreator : Parcelable.Creator<ExerciseModel.InhaleItems> {
    override fun createFromParcel(parcel: Parcel): ExerciseModel.InhaleItems {
        return ExerciseModel.InhaleItems(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ExerciseModel.InhaleItems?> {
        return arrayOfNulls(size)
    }
}
