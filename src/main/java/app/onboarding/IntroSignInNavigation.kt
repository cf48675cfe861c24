/*
 * Suspends for 1300 ms, then navigates the intro fragment's NavController along the
 * intro-to-sign-in action with no arguments, options or extras. Cancelling the coroutine during
 * the delay skips navigation.
 */
package app.onboarding

import app.util.ViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.IntroFragment

class IntroSignInNavigation(
    private val fragment: IntroFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1300)
        ViewFinder.findNavController(fragment).let { navController ->
            navController.navigate(R.id.action_introFragment_to_signInFragment, null, null, null)
        }
    }
}
