package app.onboarding2

import androidx.navigation.fragment.findNavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.MeditationExperienceFragment

suspend fun MeditationExperienceNavigation(fragment: MeditationExperienceFragment) {
    // Waits 1.5 s, then moves to the main goals screen. Cancellation during the pause skips the
    // move.
    delay(1500)
    fragment.findNavController()
        .navigate(R.id.action_meditationExperienceFragment_to_mainGoalsFragment, null, null, null)
}

/**
 * The same wait and navigation as a launch block, in the shape the continue button's listener
 * (ViewClickDispatcher) passes it to launch; [completion] is not used (callers pass null).
 */
fun MeditationExperienceNavigation(
    fragment: MeditationExperienceFragment,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { MeditationExperienceNavigation(fragment) }
