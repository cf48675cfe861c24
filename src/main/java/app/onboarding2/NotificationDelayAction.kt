/*
 * Waits 1.8 seconds, then moves from the notification screen to the target screen, so it must run
 * inside a coroutine.
 */
package app.onboarding2

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.NotificationFragment

internal suspend inline fun NotificationFragment.notificationDelayAction() {
    delay(1800)
    findNavController().navigate(
        R.id.action_notificationFragment_to_targetFragment2, Bundle().apply {
            // The flag travels to the destination as the fromOnboarding argument.
            putBoolean("fromOnboarding", true)
        }
    )
}
