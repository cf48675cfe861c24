/*
 * Exposes the favourites tables of TalbeNexDatabase through its two DAOs, passing each call
 * straight through. favourites and flow both return getFavouriteMeditations unchanged, so both
 * screens read the same source. isMantraFavourite and isMeditationFavourite ask the matching DAO
 * about one item.
 */
package app.auth

import ru.garretia.talbenex.data.local.TalbeNexDatabase
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel

class FavouritesRepository(private val talbenexDatabase: TalbeNexDatabase) {

    val database: TalbeNexDatabase get() = talbenexDatabase

    fun getFavouriteMeditations() =
        talbenexDatabase.favouritesMeditationsDao().getFavouriteMeditations()

    fun isMantraFavourite(item: MantraModel) =
        talbenexDatabase.favouritesMantrasDao().isFavouritedMantra(item)

    fun isMeditationFavourite(item: MeditationModel) =
        talbenexDatabase.favouritesMeditationsDao().isFavouritedMeditation(item)

    // The favourite meditations, read by the meditations screen (favourites) and the main screen (flow).
    fun favourites() = getFavouriteMeditations()

    fun flow() = getFavouriteMeditations()
}
