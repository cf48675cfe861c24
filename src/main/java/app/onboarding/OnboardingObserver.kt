/*
 * Handles observed values for the onboarding activity, with the constructor's type deciding how
 * each value is read. For type 0 the value is a pair of an AchievementScreen and a
 * view-to-transition-name map. The guideline scroll view is scrolled to the top, the map becomes
 * shared-element navigation extras, and the screen's ordinal picks the next step. Any type other
 * than 0 and 1 passes the value on to sendStreamUrls as a list of strings.
 */
package app.onboarding

import android.app.Activity
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import remoteconfig.RemoteConfigProvider
import app.download2.overrideActivityTransitions
import app.listeners.MarginAnimationListener
import app.model.AchievementScreen
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.OnboardingActivity

class OnboardingObserver(val activity: OnboardingActivity, val type: Int) : Observer<Any?> {
    /**
     * Both getters read from the activity on every access, so they reflect whatever the activity
     * holds at that moment.
     */
    private val prefs get() = activity.getPreferences()
    private val viewModel get() = activity.onboardingViewModel
    override fun onChanged(v: Any?) {
        when (type) {
            0 -> {
                // Generic arguments are erased, so this cast checks only for a Pair. A wrong
                // element type fails later, as a ClassCastException, when first, second or the map
                // entries are used.
                val data = v as Pair<AchievementScreen, Map<View, String>>

                (activity.binding.guidelineView as NestedScrollView).let { scrollView ->
                    val deltaX: Int = 0.minus(scrollView.scrollX)
                    val deltaY: Int = 0.minus(scrollView.scrollY)
                    scrollView.smoothScrollBy(deltaX, deltaY)
                }
                val navController =
                    (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

                // Shared elements for the transition: view to transition name
                val extras = FragmentNavigator.Extras.Builder().apply {

                    // Each map entry becomes one shared element; an empty map builds extras with
                    // no shared elements.
                    data.second.toList().forEach {
                        addSharedElement(it.first, it.second)
                    }
                }
                val sharedElements = extras.build()

                // Ordinals other than 10 and 11 do nothing beyond the scroll already started.
                when (data.first.ordinal) {
                    11 -> {
                        if (MarginAnimationListener.isSubscribed) {
                            activity.openMainScreen()
                        } else {

                            prefs.sharedPreferences.getBoolean(
                                "KEY_DEEPLINK_ACTIVATED",
                                false
                            )
                            // The subscribe screen is never opened from here
                            if (false) {
                                activity.openSubscribeScreen(RemoteConfigProvider.getSubscribeScreenConfig())
                                activity.finish()
                            } else {
                                activity.openMainScreen()
                            }
                        }
                        overrideActivityTransitions(activity)
                    }

                    10 -> when {
                        // On a first run the agreements screen moves to the target screen with the
                        // shared elements; otherwise the activity closes and reports success.
                        viewModel.isFirstRun() -> {
                            navController.navigate(
                                R.id.action_fragmentOnboardingAgreements_to_fragmentOnboardingTarget,
                                null, null,
                                sharedElements
                            )

                        }

                        else -> {
                            // The result is set before finish so the launching activity receives
                            // RESULT_OK.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                            overrideActivityTransitions(activity)
                        }
                    }
                }
            }

            1 -> {
                val root = activity.binding.root as NestedScrollView
                throw NullPointerException()
            }
            else -> {
                // This is also an erased cast: only ArrayList is checked, not whether the elements
                // are strings.
                val data = v as ArrayList<String>
                activity.sendStreamUrls(data)
            }
        }

    }
}
