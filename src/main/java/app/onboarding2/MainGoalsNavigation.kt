package app.onboarding2

import androidx.navigation.fragment.findNavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.MainGoalsFragment

suspend fun MainGoalsNavigation(fragment: MainGoalsFragment) {
    // Waits 1.4 s, then opens the app goals screen. Cancelling the caller during the wait skips
    // navigation.
    delay(1400)
    fragment.findNavController()
        .navigate(R.id.action_mainGoalsFragment_to_appGoalsFragment, null, null, null)
}

/**
 * The same wait and navigation as a launch block, in the shape the continue button's listener
 * (ViewClickDispatcher) passes it to launch; [completion] is not used (callers pass null).
 */
fun MainGoalsNavigation(
    fragment: MainGoalsFragment,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { MainGoalsNavigation(fragment) }
