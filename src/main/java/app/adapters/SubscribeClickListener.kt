/*
 * Click handler for one subscription row: it stores its position as the adapter's selectedIndex,
 * calls refresh, then casts the adapter's listener to SubscribesListActivity, which throws for any
 * other type.
 */
package app.adapters

import android.view.View
import app.model.SubscribesListItem
import ru.garretia.talbenex.ui.subscribes.SubscribesListActivity

class SubscribeClickListener(

    val owner: SubscribesAdapter,

    val position: Int,

    val subscribeItem: SubscribesListItem

    ) : View.OnClickListener {
        override fun onClick(view: View) {
            owner.selectedIndex = position
            owner.refresh()
            // The adapter's listener is expected to be the subscriptions screen.
            owner.listener.let {
                it as SubscribesListActivity
            }
    }
}
