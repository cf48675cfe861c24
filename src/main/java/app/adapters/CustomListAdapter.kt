/*
 * Shows a list of strings as tappable rows and draws the selected ones bold and marked. Each bind
 * attaches a new CustomListItemClickListener that receives this adapter's own selected list. Taps
 * therefore change the same list that later binds read.
 */
package app.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding
import app.listeners.CustomListListener
import ru.garretia.talbenex.R

class CustomListAdapter(
        val items: ArrayList<String>,
        private val customListListener: CustomListListener,
        var multiSelect: Boolean
) : RecyclerView.Adapter<CustomListViewHolder>() {

    /**
     * Shared by reference with every click listener. Membership is by string equality, so equal
     * strings in items are all drawn selected together.
     */
    private val selected = ArrayList<String>()

    /** The selected answers; the screen clears them when it shows the next quiz screen. */
    val selectedItems: ArrayList<String> get() = selected

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CustomListViewHolder, position: Int) {
        val item = items[position]
        val itemView = holder.itemView
        holder.binding.secondView.text = item
        val textView = holder.binding.secondView
        // Rows are recycled, so both branches set the selected flag and typeface explicitly.
        // Otherwise a reused view would keep the previous row's bold face.
        if (selected.contains(item)) {
            itemView.isSelected = true
            textView.typeface = Typeface.create(textView.typeface, Typeface.BOLD)
        } else {
            itemView.isSelected = false
            textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        }
        // multiSelect is read when the row is bound, so changing it affects only rows bound
        // afterwards.
        itemView.setOnClickListener(
                CustomListItemClickListener(multiSelect, selected, item, itemView, holder, customListListener))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomListViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_custom_list, parent, false)
                ?: throw NullPointerException("rootView")
        // The inflated root must be a TextView; it serves as both the root and the secondView of
        // the binding.
        val textView = rootView as TextView
        return CustomListViewHolder(TextPairBinding(textView, textView, 0))
    }
}
