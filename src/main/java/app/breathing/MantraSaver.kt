/*
 * Wraps the mantra in a FavouriteMantraEntity and stores it through the favourites-mantras DAO of
 * the repository's database.
 */
package app.breathing

import crashreport.FavouriteMantraEntity
import ru.garretia.talbenex.data.model.MantraModel

internal suspend fun app.breathing.FavouritesViewModel2.saveMantra(mantra: MantraModel) {
    val entity = FavouriteMantraEntity(mantra)
    favouritesRepository.database.favouritesMantrasDao().setMantra(entity)
}
