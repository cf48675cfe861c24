package app.breathing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.download2.UserStateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.screens.BaseViewModel

class SupabaseViewModel2(
    val supabaseRepository: AuthRepository,
) : BaseViewModel() {
    /**
     * Created on first access and holds null until a response is set.
     */
    @JvmField val meditations = lazy { UserStateViewModel<Boolean>() }

    /** The sign-in screen's error text; "" while there is none. */
    val logInFlow = MutableStateFlow("")

    /**
     * Asks for a one-time code for [email]: [meditations] then brings true once (SetProgressSuspend)
     * when it was sent, false when sending failed (ClearProgressSuspend).
     */
    fun signIn(email: String) {
        viewModelScope.launch {
            supabaseRepository.sendEmailOtp(email).handle(step(SetProgressSuspend(this@SupabaseViewModel2, null)),
                step(ClearProgressSuspend(this@SupabaseViewModel2, null)))
        }
    }
}
