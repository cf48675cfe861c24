/*
 * Handles clicks on a SubscribeDoubleVActivity with the same action codes as its horizontal
 * counterpart: 0 and 1 purchase the monthly and yearly products, 2 closes the screen, 3 shows the
 * settings menu, and every other code restores purchases.
 */
package app.subscribe

import android.view.View
import app.menu.MenuItems
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog

class SubscribeDoubleVClickListener(
    private val activity: SubscribeDoubleVActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * Only the action code set at construction matters here; the clicked view is never read.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.billing().purchase("com.reliz.talbenex.month5")
            1 -> activity.billing().purchase("com.reliz.talbenex.year5")
            2 -> {
                // Finishing a task root would leave no screen behind, so the main screen is opened
                // in that case and the activity simply finishes otherwise.
                if (activity.isTaskRoot == true) {
                    activity.openMainScreen()
                } else {
                    activity.finish()
                }
            }
            3 -> {
                // The settings items are built from the activity and shown as a dialog through its
                // support fragment manager under the dialog's own tag.
                val items = MenuItems.buildSettingsMenu(activity)
                SettingsListMenuDialog
                    .create(items)
                    .show(
                        activity.supportFragmentManager,
                        SettingsListMenuDialog.getTag()
                    )
            }
            else -> activity.billing().restorePurchases()
        }
    }
}
