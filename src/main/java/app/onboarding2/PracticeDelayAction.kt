package app.onboarding2

import androidx.navigation.fragment.findNavController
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
