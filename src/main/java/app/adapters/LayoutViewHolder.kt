/*
 * Wraps a ViewTextBinding as a RecyclerView holder and defines the view type constant 0 for
 * adapters using it.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewTextBinding

class LayoutViewHolder(val itemBinding: ViewTextBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
