/*
 * Waits 1300 ms in the calling coroutine, then follows the intro-to-user-info action on the
 * fragment's NavController with null arguments, options and extras. Cancellation during the delay
 * prevents navigation.
 */
package app.onboarding

import app.util.ViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.IntroFragment

class IntroUserInfoNavigation(private val fragment: IntroFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1300)
        ViewFinder.findNavController(fragment).navigate(
            R.id.action_introFragment_to_userInfoFragment,
            null,
            null,
            null
        )
    }
}
