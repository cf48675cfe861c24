package app.guide

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ViewClickDispatcher
import ru.garretia.talbenex.data.model.ShowMore

/**
 * The home feed's one-row "show more" section: the row shows the title of [data] and a click runs
 * its action (ViewClickDispatcher kind 7). The title is changed in place by FragmentObserver.
 */
class ShowMoreAdapter(val data: ShowMore) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = parent.resources.displayMetrics.density
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            val padding = (16 * density).toInt()
            setPadding(padding, padding, padding, padding)
            setTextColor(-1)
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = data.title
        holder.itemView.setOnClickListener(ViewClickDispatcher(7, data))
    }
}
