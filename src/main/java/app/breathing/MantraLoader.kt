/*
 * Queries the favourites database's mantras DAO with the given mantra model as key.
 */
package app.breathing

import ru.garretia.talbenex.data.model.MantraModel

internal suspend fun app.breathing.FavouritesViewModel2.loadMantra(key: MantraModel) {
    favouritesRepository.database.favouritesMantrasDao().getMantra(key)
}
