/*
 * Maps a step number to an action on SubscribesListActivity, reading the list adapter for
 * selection state. Buying depends on the adapter's selectedIndex, while restoring first calls the
 * adapter's selectSku.
 */
package app.subscribe

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItems
import app.adapters.SubscribesAdapter as SubscribesListAdapter
import ru.garretia.talbenex.ui.subscribes.SubscribesListActivity
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog

class SubscribesListClickListener(private val activity: SubscribesListActivity, private val step: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(activity) {
            when (step) {
                0 -> if (isTaskRoot) startMainActivity() else finish()
                // The adapter's selectSku runs before restorePurchases; the second run only orders
                // the calls and ignores its receiver.
                1 -> (binding.recyclerView as RecyclerView).run { (adapter as SubscribesListAdapter).selectSku("") }.run { billingManager.restorePurchases() }
                2 -> SettingsListMenuDialog.newInstance(MenuItems.create(activity)).show(supportFragmentManager, SettingsListMenuDialog.tag)
                else -> with((binding.recyclerView as RecyclerView).run { adapter as SubscribesListAdapter }) {
                    // An index of -1 yields null and no purchase; an index of 2, for example, buys
                    // the product in subscribes[2].
                    val item = if (selectedIndex != -1) subscribes[selectedIndex] else null
                    item?.let {
                        billingManager.purchase(it.sku)
                    }
                }
            }
        }
    }
}
