/*
 * Maps a step number to one action on SubscribeTripleActivity: buying one of three product IDs,
 * opening onboarding, showing the settings menu, or restoring purchases.
 */
package app.subscribe

import android.content.Intent
import android.view.View
import app.menu.MenuItems
import ru.garretia.talbenex.ui.onboarding.OnboardingActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeTripleActivity
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog

class SubscribeTripleClickListener(private val activity: SubscribeTripleActivity, private val step: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(activity) {
            when (step) {
                0 -> billingManager.purchase("com.reliz.talbenex.month5")
                1 -> billingManager.purchase("com.reliz.talbenex.year5")
                2 -> billingManager.purchase("com.reliz.talbenex.full5")
                // Steps 2 and 3 pass the same product ID, so both buttons start one purchase flow.
                3 -> billingManager.purchase("com.reliz.talbenex.full5")
                // The fromSubscription extra is set to true for OnboardingActivity to read.
                4 -> startActivity(Intent(activity, OnboardingActivity::class.java).apply { putExtra("fromSubscription", true) })
                5 -> SettingsListMenuDialog.newInstance(MenuItems.create(activity)).show(supportFragmentManager, SettingsListMenuDialog.tag)
                else -> billingManager.restorePurchases()
            }
        }
    }
}
