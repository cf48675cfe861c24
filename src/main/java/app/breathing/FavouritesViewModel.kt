package app.breathing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.FavouritesRepository
import app.auth.SessionRepository
import app.location.CoroutineContextBuilder
import content.AchievementContentType
import kotlinx.coroutines.launch
import ru.garretia.talbenex.data.model.MeditationModel as FavouriteItem
import ui.screens.BaseViewModel

class FavouritesViewModel(
    val favouritesRepository: FavouritesRepository,
    private val sessionRepository: SessionRepository? = null
) : BaseViewModel() {
    /**
     * ModuleDefinition kind 8 builds this view model without the rates repository; only kind 10's
     * instance may read it.
     */
    val ratesRepository: SessionRepository get() = sessionRepository!!


    /**
     * When true, RateUpdateAction also writes the rate into the favourite row.
     */
    @JvmField
    val favouriteState = MutableLiveData<Boolean>()

    val rateState = MutableLiveData<Float?>()

    val isFavourite = MutableLiveData<Boolean>()

    /**
     * Holds no value until a list is set, so observers get nothing before that.
     */
    val favourites: MutableLiveData<List<FavouriteItem>> = MutableLiveData()

    fun updateRate(url: String, type: AchievementContentType) {
        val c = CoroutineContextBuilder(0)
        // Runs on viewModelScope, so the job is cancelled when this ViewModel is cleared.
        viewModelScope.launch(c.build()) {
            RateLoadAction(this@FavouritesViewModel, type, url).run()
        }
    }
}
