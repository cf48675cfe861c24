/*
 * Shows a list of MeditationModel rows, each bound through MeditationViewHolder. Each row gets a
 * flag for whether it is the selected one and a listen count looked up from history. Both
 * onBindViewHolder variants pass the same values and differ only in payloads, so partial updates
 * reach the holder through the three-argument one. onCreateViewHolder inflates item_timer_guide
 * and builds RatingBreathBinding by hand. It checks each required child in turn and throws with
 * the name of the first one missing.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RatingBreathBinding
import app.listeners.MeditationListener
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import ru.garretia.talbenex.data.model.MeditationModel

/**
 * items is indexed by adapter position in both bind calls, so its contents must match the
 * positions RecyclerView was last notified about.
 */
class MeditationAdapter(
    val items: ArrayList<MeditationModel>,
    var history: List<ListenedHistoryItem>,
    val meditationListener: MeditationListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size
    /**
     * -1 matches no position, so by default no row shows the selected divider.
     */
    var selectedPosition = -1

    /**
     * The listen count comes from the first history entry whose token equals the item's url, or is
     * 0 when none matches; a later duplicate entry is ignored.
     */
    override fun onBindViewHolder(holderRef: RecyclerView.ViewHolder, position: Int) {
        (holderRef as MeditationViewHolder).bind(
            meditationListener = meditationListener,
            meditation = items[position],
            itemView = holderRef.itemView,
            isSelected = selectedPosition == position,
            listenedCount = history.find { it.token == items[position].url }?.count ?: 0,
            payloads = emptyList()
        )

    }

    /**
     * Passes the same values as the two-argument version, but forwards RecyclerView's payload
     * list, so a notify with a payload reaches the holder's early-return branch.
     */
    override fun onBindViewHolder(holderRef: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holderRef as MeditationViewHolder).bind(
            meditationListener = meditationListener,
            meditation = items[position],
            itemView = holderRef.itemView,
            listenedCount = history.find { it.token == items[position].url }?.count ?: 0,
            isSelected = selectedPosition == position,
            payloads = payloads
        )

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timer_guide, parent, false)
        // Id of the first child view that could not be found.
        var missingId = R.id.meditationDownloadedIcon
        // The seven lookups run in a fixed order, and missingId is set just before each one, so
        // when a lookup returns null the exception names exactly that view. The binding is built
        // only after all seven are found.
        val downloadedIcon: AppCompatImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.meditationDownloadedIcon)
        if (downloadedIcon != null) {
            missingId = R.id.meditationDuration
            val duration: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.meditationDuration)
            if (duration != null) {
                missingId = R.id.meditationListenCount
                val listenCount: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.meditationListenCount)
                if (listenCount != null) {
                    missingId = R.id.meditationListenCountIcon
                    val listenCountIcon: AppCompatImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.meditationListenCountIcon)
                    if (listenCountIcon != null) {
                        missingId = R.id.meditationPreview
                        val preview: AppCompatImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.meditationPreview)
                        if (preview != null) {
                            missingId = R.id.meditationTitle
                            val title: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.meditationTitle)
                            if (title != null) {
                                missingId = R.id.selectedView
                                val selectedView: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.selectedView)
                                if (selectedView != null) {
                                    // The inflated root must be a ConstraintLayout; any other root
                                    // type makes this cast throw ClassCastException.
                                    return MeditationViewHolder(
                                        RatingBreathBinding(
                                            view as ConstraintLayout, downloadedIcon, duration, listenCount,
                                            listenCountIcon, preview, title, selectedView
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the id for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
