/*
 * Maps a step number to one action on SubscribeSingleActivity: closing the screen, buying one
 * product, opening the settings menu, or restoring purchases.
 */
package app.subscribe

import android.view.View
import app.menu.MenuItems
import ru.garretia.talbenex.ui.subscribes.SubscribeSingleActivity
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog

class SubscribeSingleClickListener(private val activity: SubscribeSingleActivity, private val step: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (step) {
            // As task root there is no activity underneath, so the main activity is started
            // instead of simply finishing.
            0 -> activity.run {
                if (isTaskRoot) {
                    startMainActivity()
                } else {
                    finish()
                }
            }
            2 -> SettingsListMenuDialog.newInstance(MenuItems.create(activity)).show(activity.supportFragmentManager, SettingsListMenuDialog.tag)
            1 -> activity.billingManager.purchase("com.reliz.talbenex.yeartrial") // Launch year purchases
            else -> activity.billingManager.restorePurchases()
        }
    }
}
