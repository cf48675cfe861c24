package app.breathing

import androidx.lifecycle.MutableLiveData
import app.auth.AuthRepository
import app.download2.UserStateViewModel
import ui.screens.BaseViewModel

class SupabaseViewModel(val supabaseRepository: AuthRepository) :
    BaseViewModel() {

    /**
     * The LiveData is created on the first lazyValue.value access and reused after that.
     */
    @JvmField
    val lazyValue = lazy { UserStateViewModel<Boolean>() }

    /** The code check's answer, once: true when the code signed in, false when it was refused. */
    val channel get() = lazyValue.value

    /** Checks the one-time [code] e-mailed to [email]; the answer comes on [channel]. */
    suspend fun sendCode(email: String, code: String) = SupabaseSyncAction(this, email, code).sync()
}
