package app.onboarding2

import androidx.navigation.fragment.findNavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.MoodFragment

suspend fun MoodNavigation(fragment: MoodFragment) {
    // Waits 1.6 s, then opens the practice screen. Cancellation during the wait skips it.
    delay(1600)
    fragment.findNavController()
        .navigate(R.id.action_moodFragment_to_practiceFragment, null, null, null)
}

/**
 * The same wait and navigation as a launch block, in the shape the continue button's listener
 * (ViewClickDispatcher) passes it to launch; [completion] is not used (callers pass null).
 */
fun MoodNavigation(
    fragment: MoodFragment,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { MoodNavigation(fragment) }
