/*
 * Presents a MeditationAdapter as one page holding a nested scrollable list. Creating the page
 * inflates the guide layout and finds its list by id. Binding attaches the inner adapter to it.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ScrollableListBinding
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.NestedScrollableHost

internal class TimerGuideAdapter(
    val adapter: MeditationAdapter
) : RecyclerView.Adapter<TimerGuideHolder>() {

    /**
     * Always exactly one page, however many meditations the inner adapter has.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: TimerGuideHolder, position: Int) {
        holder.binding.recyclerView.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerGuideHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_timer_guide, parent, false)
        // A layout without the list id throws here with that id's resource name.
        val list = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.list)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.list))
        // The layout root must be a NestedScrollableHost, or the cast throws.
        return TimerGuideHolder(ScrollableListBinding(rootView as NestedScrollableHost, list, 3))
    }
}
