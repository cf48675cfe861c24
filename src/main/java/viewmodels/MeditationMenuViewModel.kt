package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.FavouritesRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.garretia.talbenex.data.model.MeditationModel

/**
 * The view model of MeditationMenuDialog (Koin, scoped to the dialog): whether the shown meditation is a
 * favourite, for the favourite button.
 */
class MeditationMenuViewModel(val favouritesRepository: FavouritesRepository) : ViewModel() {
    val favourites = MutableLiveData<Boolean>()
}

/**
 * The name MeditationMenuDialog casts the view model to.
 */
typealias MeditationViewModel = MeditationMenuViewModel

/**
 * The job MeditationMenuDialog launches: follows the favourite state of the meditation in the database
 * and posts it to favourites (a missing row reads as false) until the view model's scope ends. The
 * continuation argument is unused.
 */
fun CheckFavouriteJob(
    continuation: Continuation<*>?,
    viewModel: MeditationMenuViewModel,
    meditation: MeditationModel
): suspend CoroutineScope.() -> Unit = {
    viewModel.favouritesRepository.isMeditationFavourite(meditation).collect { favourite ->
        viewModel.favourites.postValue(favourite == true)
    }
}
