package app.onboarding2

import androidx.navigation.fragment.findNavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.AppGoalsFragment

class AppGoalsDelayedNavigation(private val fragment: AppGoalsFragment) {
    suspend fun navigate() {
        // Waits two seconds before moving to the mood screen. Cancelling the calling coroutine
        // during the wait skips the navigation.
        delay(2000)
        fragment.findNavController().navigate(R.id.action_appGoalsFragment_to_moodFragment)
    }
}

/**
 * The same wait and navigation as a launch block, in the shape the continue button's listener
 * (ViewClickDispatcher) passes it to launch; [completion] is not used (callers pass null).
 */
fun AppGoalsDelayedNavigation(
    fragment: AppGoalsFragment,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { AppGoalsDelayedNavigation(fragment).navigate() }
