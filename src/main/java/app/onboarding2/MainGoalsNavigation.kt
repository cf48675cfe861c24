package app.onboarding2

import androidx.navigation.fragment.findNavController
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
