package app.breathing

import androidx.lifecycle.MutableLiveData
import app.auth.AuthRepository
import ui.screens.BaseViewModel

class SupabaseViewModel(val supabaseRepository: AuthRepository) :
    BaseViewModel() {

    /**
     * The LiveData is created on the first lazyValue.value access and reused after that.
     */
    @JvmField
    val lazyValue = lazy { MutableLiveData<UiState<String?>>() }
}
