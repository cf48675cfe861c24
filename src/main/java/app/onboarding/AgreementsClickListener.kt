/*
 * Handles clicks on the onboarding agreements fragment, with kind choosing the action: 0 logs a
 * startScreen Adjust event and animates the layout, 1 opens the settings menu dialog, and any
 * other value steps through the questionnaire. That last path reads and changes the fragment's
 * shared state (isSelectionMade, data, screenIndex) and calls bindScreen after each change so the
 * views follow it.
 */
package app.onboarding

import android.view.View
import app.menu.MenuItemsHolder
import app.model.AchievementScreen
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog

internal class AgreementsClickListener (
    private val agreements: FragmentOnboardingAgreements,
    private val kind : Int
) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> with(agreements) {
                trackAdjustEvent("19bdt2", listOf(Pair("screenname", "startScreen")))
                animateLayout(true)
            }

            1 -> with(agreements) {
               SettingsListMenuDialog.newInstance(MenuItemsHolder.get(requireContext())
               ).show(childFragmentManager, SettingsListMenuDialog.tag)
            }

            else -> with(agreements) {
                // The first click only logs the sexScreen step, drops the list adapter and binds
                // the screen at the current screenIndex.
                if (!isSelectionMade) {
                    trackAdjustEvent("19bdt2", listOf(Pair("screenname", "sexScreen")))
                    isSelectionMade = true
                    binding.list.adapter = null
                    bindScreen()
                } else {
                    val params = listOf(Pair("screenname", data[screenIndex].screenname))
                    trackAdjustEvent("19bdt2", params)
                    // With 3 screens and screenIndex 2, 3 > 3 fails, so the selection is saved as
                    // final and the target screen opens instead of advancing.
                    if(data.size > screenIndex + 1) {
                        saveSelection(false)
                        screenIndex += 1
                        bindScreen()
                    } else {
                       saveSelection(true)
                        viewModel.openScreen(AchievementScreen.SCREEN_TARGET_BEGIN)
                    }
                }
            }
        }
    }

    private fun trackAdjustEvent(token: String, params: List<Pair<String?, String?>>) {
        val event = AdjustEvent(token)
        for (pair in params) {
            event.addCallbackParameter(pair.first, pair.second)
        }
        Adjust.trackEvent(event)
    }
}
