/*
 * Deletes the favourite entries for the given meditation through the favourite meditations DAO.
 */
package app.breathing

import ru.garretia.talbenex.data.model.MeditationModel

suspend fun FavouriteMeditationViewModel.deleteFavourite(model: MeditationModel) {
    favouritesRepository.database.favouritesMeditationsDao()
        .deleteByMeditation(model)
}
