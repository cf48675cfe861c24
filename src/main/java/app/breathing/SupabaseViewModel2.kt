package app.breathing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.screens.BaseViewModel

class SupabaseViewModel2(
    val supabaseRepository: AuthRepository,
) : BaseViewModel() {
    /**
     * Created on first access and holds null until a response is set.
     */
    val meditations by lazy { MutableLiveData<ApiResponse?>(null) }

    /** The sign-in screen's error text; "" while there is none. */
    val logInFlow = MutableStateFlow("")

    /**
     * true once a one-time code was sent to the e-mail given to [logIn], false when sending failed;
     * each answer is delivered once, to the collectors present at that moment.
     */
    val codeSent = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /**
     * Checks [email] and asks for a one-time code for it: an invalid address or a failed request
     * sets the error text, a sent code sets [codeSent] to true.
     */
    fun logIn(email: String) {
        val address = email.trim()
        if (!EMAIL_PATTERN.matches(address)) {
            logInFlow.value = "Invalid e-mail"
            return
        }
        logInFlow.value = ""
        viewModelScope.launch {
            supabaseRepository.sendEmailOtp(address).fold(
                onSuccess = { codeSent.emit(true) },
                onFailure = {
                    logInFlow.value = "The code could not be sent, try again"
                    codeSent.emit(false)
                },
            )
        }
    }

    private companion object {
        val EMAIL_PATTERN = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
    }
}
