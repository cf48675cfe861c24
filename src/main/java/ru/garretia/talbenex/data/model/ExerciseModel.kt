/*
 * Models an exercise record and makes it Parcelable. It holds paired Russian and English texts, a
 * preview string, three lists of paired text items, and a list of numbered levels with three float
 * values each. writeToParcel writes the seven strings first, then each list as an element count
 * followed by every element's own writeToParcel output. The Parcel constructor reads everything
 * back in exactly that order and builds nested items through their own Parcel constructors, so a
 * change of field order on one side must be mirrored on the other. Each class has a CREATOR
 * companion, which is how the framework rebuilds instances.
 */
package ru.garretia.talbenex.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExerciseModel(
    val title_ru: String,
    val title_en: String,
    val description_ru: String,
    val description_en: String,
    val start_text_ru: String,
    val start_text_en: String,
    val preview: String,
    val inhale: List<InhaleItems>,
    val exhale: List<ExhaleItems>,
    val pause: List<PauseItems>,
    val levels: List<ExerciseLevel>
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. Each readString()!! throws a
     * NullPointerException if a null string was stored, so every text field must be non-null when
     * it is written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<InhaleItems>().apply {
            // Each list is prefixed by its element count. A count of 0 or below makes the range
            // empty and yields an empty list, while a count of 2 reads two InhaleItems that
            // consume two strings each.
            val size = parcel.readInt()
            for (i in 0 until size) {
                // Elements are read inline with no type marker, which matches the direct
                // writeToParcel calls on the write side.
                add(InhaleItems(parcel))
            }
        },
        mutableListOf<ExhaleItems>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ExhaleItems(parcel))
            }
        },
        mutableListOf<PauseItems>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(PauseItems(parcel))
            }
        },
        mutableListOf<ExerciseLevel>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ExerciseLevel(parcel))
            }
        }
    )

    /**
     * Nested items are written by calling their writeToParcel directly rather than
     * writeParcelable. No class name is stored, so the reader must know each element type from its
     * position alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title_ru)
        parcel.writeString(title_en)
        parcel.writeString(description_ru)
        parcel.writeString(description_en)
        parcel.writeString(start_text_ru)
        parcel.writeString(start_text_en)
        parcel.writeString(preview)
        // The size must come before the elements so the Parcel constructor knows how many items to
        // read.
        parcel.writeInt(inhale.size)
        inhale.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(exhale.size)
        exhale.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(pause.size)
        pause.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(levels.size)
        levels.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class InhaleItems(
        val text_ru: String,
        val text_en: String
    ) : Parcelable {
        /**
         * Reads text_ru then text_en, the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text_ru)
            parcel.writeString(text_en)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Lets the framework rebuild InhaleItems from a Parcel and allocate typed arrays of them.
         */
        companion object CREATOR : Parcelable.Creator<InhaleItems> {
            override fun createFromParcel(parcel: Parcel): InhaleItems {
                return InhaleItems(parcel)
            }

            override fun newArray(size: Int): Array<InhaleItems?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class ExhaleItems(
        val text_ru: String,
        val text_en: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text_ru)
            parcel.writeString(text_en)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExhaleItems> {
            override fun createFromParcel(parcel: Parcel): ExhaleItems {
                return ExhaleItems(parcel)
            }

            override fun newArray(size: Int): Array<ExhaleItems?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class PauseItems(
        val text_ru: String,
        val text_en: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text_ru)
            parcel.writeString(text_en)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PauseItems> {
            override fun createFromParcel(parcel: Parcel): PauseItems {
                return PauseItems(parcel)
            }

            override fun newArray(size: Int): Array<PauseItems?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds an integer level and three float values, all passed to the constructor positionally
     * when read from a Parcel.
     */
    @Keep
    data class ExerciseLevel(
        val level: Int,
        val exhale: Float,
        val inhale: Float,
        val pause: Float
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat()
        )

        /**
         * The write order level, exhale, inhale, pause must stay equal to the constructor
         * parameter order, because the Parcel constructor feeds its reads straight into those
         * positions.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(level)
            parcel.writeFloat(exhale)
            parcel.writeFloat(inhale)
            parcel.writeFloat(pause)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExerciseLevel> {
            override fun createFromParcel(parcel: Parcel): ExerciseLevel {
                return ExerciseLevel(parcel)
            }

            override fun newArray(size: Int): Array<ExerciseLevel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Entry point the framework uses to rebuild an ExerciseModel and its nested lists from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExerciseModel> {
        override fun createFromParcel(parcel: Parcel): ExerciseModel {
            return ExerciseModel(parcel)
        }

        override fun newArray(size: Int): Array<ExerciseModel?> {
            return arrayOfNulls(size)
        }
    }
}
