package app.breathing

import app.auth.FavouritesRepository
import ui.screens.BaseViewModel
import androidx.lifecycle.MutableLiveData

class FavouritesViewModel(
    val favouritesRepository: FavouritesRepository
) : BaseViewModel() {
    /**
     * Holds no value until a list is set, so observers get nothing before that.
     */
    val favourites: MutableLiveData<List<FavouriteItem>> = MutableLiveData()
}
