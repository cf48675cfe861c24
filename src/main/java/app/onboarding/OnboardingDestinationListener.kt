package app.onboarding

import androidx.core.widget.NestedScrollView
import app.core.NavController
import app.core.NavDestination
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.OnboardingActivity

class OnboardingDestinationListener(val activity: OnboardingActivity) {
    // Scrolls the content back to the top when the agreements screen is shown
    fun onDestinationChanged(
        navController: NavController,
        destination: NavDestination,
    ) {
        // Other destinations keep their current scroll position.
        if (destination.id == R.id.fragmentOnboardingAgreements) {
            (activity.binding.guidelineView as NestedScrollView).let { scrollView ->
                val deltaX: Int = 0.minus(scrollView.scrollX)
                // Negating the current offsets gives the distance back to the origin: scrollY 240
                // yields deltaY -240.
                val deltaY: Int = 0.minus(scrollView.scrollY)
                scrollView.u(deltaX, deltaY, false)
            }
        }
    }
}
