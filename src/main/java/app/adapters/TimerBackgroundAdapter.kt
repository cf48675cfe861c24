/*
 * Presents a MantrasAdapter as one page holding a nested scrollable list. Creating the page
 * inflates the layout and finds its list by id. Binding attaches the inner adapter to that list,
 * so the mantra rows come entirely from MantrasAdapter.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ScrollableListBinding
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.NestedScrollableHost

internal class TimerBackgroundAdapter(
    val adapter: MantrasAdapter
) : RecyclerView.Adapter<TimerBackgroundHolder>() {

    /** The inner mantra list, under the name MantraMenuDialog reads. */
    val mantraAdapter: MantrasAdapter get() = adapter

    /**
     * Always exactly one page, whatever the number of mantras.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: TimerBackgroundHolder, position: Int) {
        // Each bind attaches the same inner adapter instance.
        holder.binding.recyclerView.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerBackgroundHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_timer_background, parent, false)
        // A layout without the list id throws here with that id's resource name.
        val list = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.list)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.list))
        // The layout root must be a NestedScrollableHost, or the cast throws.
        return TimerBackgroundHolder(ScrollableListBinding(rootView as NestedScrollableHost, list, 2))
    }
}
