/*
 * Acts only when the agreements destination becomes current; every other destination change is
 * ignored.
 */
package app.onboarding

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.OnboardingActivity

class OnboardingDestinationListener(val activity: OnboardingActivity) : NavController.OnDestinationChangedListener {
    // Scrolls the content back to the top when the agreements screen is shown
    override fun onDestinationChanged(
        navController: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // On a match, activity.binding.guidelineView must be a NestedScrollView, or the cast below
        // throws ClassCastException.
        if (destination.id == R.id.fragmentOnboardingAgreements) {
            (activity.binding.guidelineView as NestedScrollView).let { scrollView ->
                val deltaX: Int = 0.minus(scrollView.scrollX)
                // Deltas are the negated current offsets, so a view scrolled to (0, 480) gets
                // smoothScrollBy(0, -480) and animates to (0, 0).
                val deltaY: Int = 0.minus(scrollView.scrollY)
                scrollView.smoothScrollBy(deltaX, deltaY)
            }
        }
    }
}
