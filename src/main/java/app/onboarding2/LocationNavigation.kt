/*
 * Waits 1800 ms and then leaves the location form. On API 33 (TIRAMISU) and later it goes to the
 * notification screen; on older versions it goes to the target screen with fromOnboarding set to
 * true.
 */
package app.onboarding2

import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.LocationFragment

class LocationNavigation(private val fragment: LocationFragment) {
    suspend fun navigate() {
        // delay is cancellable, so cancelling the calling coroutine during the wait skips
        // navigation.
        delay(1800)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fragment.findNavController().navigate(R.id.action_locationFragment_to_notificationFragment)
        } else {
            fragment.findNavController().navigate(
                R.id.action_locationFragment_to_targetFragment2,
                Bundle().apply { putBoolean("fromOnboarding", true) })
        }
    }
}
