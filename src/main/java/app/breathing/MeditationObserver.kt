/*
 * Posts the repository's favourite flag for one meditation to isFavourite on each emission.
 */
package app.breathing

import ru.garretia.talbenex.data.model.MeditationModel

suspend fun FavouriteMeditationViewModel.observeFavourite(model: MeditationModel) {
    favouritesRepository.isMeditationFavourite(model)
        .collect { isFavourite.postValue(it) }
}
