/*
 * Waits 1.5 seconds, then reads the first-run flag, where an absent key counts as a first run. If
 * it is set, it opens onboarding and finishes the activity; otherwise it passes a null deeplink to
 * the activity's settings view model.
 */
package app.talbenex.player

import android.content.Intent
import app.breathing.handleDeeplink
import kotlinx.coroutines.delay
import ru.garretia.talbenex.ui.HeadphoneActivity
import ru.garretia.talbenex.ui.onboarding.OnboardingActivity

class FirstRunRedirect(
    private val activity: HeadphoneActivity,
) {
    suspend operator fun invoke() {
        delay(1500)
        if (activity.getPreferences().sharedPreferences.getBoolean("KEY_IS_FIRST_RUN", true)) {
            activity.startActivity(Intent(activity, OnboardingActivity::class.java))
            activity.finish()
        } else {
            activity.settingsViewModel.value.handleDeeplink(null)
        }
    }
}
