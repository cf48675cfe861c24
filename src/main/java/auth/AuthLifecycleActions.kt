package auth

import io.github.jan.supabase.gotrue.Auth
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// What LifecycleCallbacks launches when the app comes to the front or goes to the background,
// through Auth's public calls.

/** Loads the saved session from storage, which starts its auto refresh. */
class MeditationTopClickListener(private val auth: Auth, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        auth.loadFromStorage()
    }
}

/** Stops the auto refresh of the current session. */
class StopAutoRefreshAction(private val auth: Auth, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        auth.stopAutoRefreshForCurrentSession()
    }
}
