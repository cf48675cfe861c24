package app.breathing

import androidx.lifecycle.MutableLiveData
import app.auth.FavouritesRepository
import ui.screens.BaseViewModel

class FavouritesViewModel(
    val favouritesRepository: FavouritesRepository
) : BaseViewModel() {

    val isFavourite = MutableLiveData<Boolean>()
}
