package app.breathing

import crashreport.FavouriteMeditationEntity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.garretia.talbenex.data.model.MeditationModel
import viewmodels.MeditationMenuViewModel

/**
 * The coroutine block MeditationClickListener launches to save a favourite meditation, on the menu
 * dialog's view model (the same DAO call as saveFavourite). The continuation argument is unused.
 */
fun MeditationFavouriteSaver(
    continuation: Continuation<*>?,
    viewModel: MeditationMenuViewModel,
    model: MeditationModel
): suspend CoroutineScope.() -> Unit = {
    viewModel.favouritesRepository.database.favouritesMeditationsDao()
        .insert(FavouriteMeditationEntity(model))
}

/**
 * The block that removes the favourite meditation (the same DAO call as deleteFavourite).
 */
fun MeditationFavouriteDeleter(
    continuation: Continuation<*>?,
    viewModel: MeditationMenuViewModel,
    model: MeditationModel
): suspend CoroutineScope.() -> Unit = {
    viewModel.favouritesRepository.database.favouritesMeditationsDao()
        .deleteByMeditation(model)
}
