/*
 * Posts whether one mantra is a favourite to isFavourite each time the flow emits.
 */
package app.breathing

import ru.garretia.talbenex.data.model.MantraModel

suspend fun FavouritesViewModel.collectMantraFavourite(model: MantraModel) {
    favouritesRepository.isMantraFavourite(model)
        .collect { isFavourite.postValue(it) }
}
