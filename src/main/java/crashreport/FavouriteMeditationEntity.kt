/*
 * Wraps one MeditationModel as a favourites row with an id and a rate; equality, hashing and the
 * text form all use the three values.
 */
package crashreport

import ru.garretia.talbenex.data.model.MeditationModel

class FavouriteMeditationEntity(val meditation: MeditationModel) {
    val id: Int? = null

    val rate: Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavouriteMeditationEntity) return false
        if (id != other.id) return false
        // compareTo, like floatToIntBits in hashCode, treats NaN as equal to NaN and 0f as
        // distinct from -0f, so equal objects always hash alike.
        if (rate.compareTo(other.rate) != 0) return false
        if (meditation != other.meditation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + java.lang.Float.floatToIntBits(rate)
        result = 31 * result + meditation.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavouritesMeditationEntity(id=$id, rate=$rate, meditation=$meditation)"
    }
}
