package app.breathing

import androidx.lifecycle.MutableLiveData
import app.auth.AuthRepository
import ui.screens.BaseViewModel

class SupabaseViewModel2(
    val supabaseRepository: AuthRepository,
) : BaseViewModel() {
    /**
     * Created on first access and holds null until a response is set.
     */
    val meditations by lazy { MutableLiveData<ApiResponse?>(null) }
}
