package app.onboarding2

import androidx.navigation.fragment.findNavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.PracticeFragment

/**
 * Waits 1.4 s, then navigates with no arguments; cancelling the coroutine first skips it.
 */
internal suspend inline fun PracticeFragment.practiceDelayAction() {
    delay(1400)
    findNavController().navigate(R.id.action_practiceFragment_to_locationFragment)
}

/**
 * The same wait and navigation as a launch block, in the shape the continue button's listener
 * (ViewClickDispatcher) passes it to launch; [completion] is not used (callers pass null).
 */
fun PracticeDelayAction(
    fragment: PracticeFragment,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { fragment.practiceDelayAction() }
