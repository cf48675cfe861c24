/*
 * Wraps a StatusCardBinding whose root must be a CornerView, or construction throws
 * ClassCastException.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.StatusCardBinding
import ru.garretia.talbenex.views.CornerView

class CornerViewHolder (val itemBinding: StatusCardBinding
) : RecyclerView.ViewHolder(
    itemBinding.root as CornerView
) {

    companion object {
        /**
         * The RecyclerView view-type value for this holder is zero.
         */
        const val VIEW_TYPE: Int = 0
    }

    /** ItemsAdapter reads the binding under this name. */
    val binding get() = itemBinding
}
