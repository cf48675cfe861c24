package app.breathing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.FavouritesRepository
import app.auth.SessionRepository
import app.location.CoroutineContextBuilder
import content.AchievementContentType
import kotlinx.coroutines.launch
import ui.screens.BaseViewModel

class FavouritesViewModel(
    val favouritesRepository: FavouritesRepository,
    val ratesRepository: SessionRepository
) : BaseViewModel() {
    /**
     * When true, RateUpdateAction also writes the rate into the favourite row.
     */
    val favouriteState = MutableLiveData<Boolean>()

    val rateState = MutableLiveData<RateEntity?>()

    fun updateRate(url: String, type: AchievementContentType) {
        val c = CoroutineContextBuilder(0)
        // Runs on viewModelScope, so the job is cancelled when this ViewModel is cleared.
        viewModelScope.launch(c.build()) {
            LoadRateJob(this@FavouritesViewModel, type, url).run()
        }
    }
}
