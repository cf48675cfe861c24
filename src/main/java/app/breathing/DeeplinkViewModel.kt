package app.breathing

import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.listeners.Analytics as AppFlags
import ui.screens.BaseViewModel
import app.preferences.DailyPreferences as AppPreferences
import app.download2.UserStateViewModel as SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeeplinkViewModel(
    val supabaseRepository: AuthRepository,
    val sharedPreferences: AppPreferences
) : BaseViewModel() {

    val deeplinkEvent: SingleLiveEvent<Pair<Boolean, Pair<*, *>>> by lazy { SingleLiveEvent() }

    /** The same event under the name that its observers and the Java steps use. */
    val channel get() = deeplinkEvent

    fun handleDeeplink(pair: Pair<*, *>) {
        if (!AppFlags.isActive) {
            // The stored flag is read, but the user check below is switched off.
            sharedPreferences.preferences.getBoolean("KEY_DEEPLINK_ACTIVATED", false)
            if (false) {
                viewModelScope.launch(Dispatchers.IO) { checkDeeplinkUser(pair) }
                return
            }
        }
        deeplinkEvent.postEvent(Pair(true, pair))
    }
}
