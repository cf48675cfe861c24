/*
 * Handles values from an observed source on the subscriptions screen, with kind choosing one of
 * two jobs. Kind 0 takes a list of billing purchases and selects the matching product in the list
 * adapter. Any other kind takes an optional product id and opens the Play Store subscription page.
 */
package app.subscribe

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Observer
import app.download2.showToast
import com.android.billingclient.api.Purchase
import ru.garretia.talbenex.R
import app.adapters.SubscribesAdapter as SubscribesListAdapter
import ru.garretia.talbenex.ui.subscribes.SubscribesListActivity

class SubscriptionsObserver(
    val activity: SubscribesListActivity,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Selects the first purchased or auto-renewing subscription in the list
                val list = (value ?: return) as List<Purchase>
                // The key is the purchase-state field as it appears in a purchase's raw JSON, with
                // the PURCHASED constant filled in.
                val key = String.format("\"purchaseState\":%s", Purchase.PurchaseState.PURCHASED)
                // Only the first match counts, and only its first product is selected; with no
                // match the current selection stays.
                val purchase =
                    list.find { it.originalJson.contains(key) || it.isAutoRenewing } ?: return
                ((activity.binding.list.adapter) as SubscribesListAdapter).selectSku(purchase.products[0] ?: "")
            }
            else -> {
                // Opens the Play Store subscription management page
                val sku = (value ?: null) as String?
                Log.i("Billing", "Viewing subscriptions on the Google Play Store")
                showToast(
                    activity,
                    activity.getString(R.string.billing_migrate_to_another_type)
                )
                // With sku "gold" the URL ends in ?sku=gold&package= followed by this app's
                // package name; with no sku the general subscriptions page opens.
                val url = if (sku == null) {
                    "https://play.google.com/store/account/subscriptions"
                } else {
                    String.format(
                        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                        sku,
                        activity.applicationContext.packageName
                    )
                }
                // The intent names no target app, so the system picks whichever app handles this
                // URL.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            }
        }
    }

}
