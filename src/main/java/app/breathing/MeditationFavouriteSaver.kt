/*
 * Saves a meditation as a favourite by wrapping it in a FavouriteMeditationEntity and inserting it
 * through the DAO.
 */
package app.breathing

import crashreport.FavouriteMeditationEntity
import ru.garretia.talbenex.data.model.MeditationModel

suspend fun FavouriteMeditationViewModel.saveFavourite(model: MeditationModel) {
    favouritesRepository.database.favouritesMeditationsDao()
        .insert(FavouriteMeditationEntity(model))
}
