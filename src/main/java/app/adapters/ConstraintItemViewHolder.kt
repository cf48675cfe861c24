/*
 * Keeps a ViewTextBinding and gives RecyclerView that binding's view as the item view.
 */
package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewTextBinding

class ConstraintItemViewHolder(val itemBinding: ViewTextBinding) : RecyclerView.ViewHolder(
    when (itemBinding.state) {
        /**
         * Both branches make the same cast, which throws ClassCastException unless the view is a
         * ConstraintLayout.
         */
        1 -> itemBinding.view as ConstraintLayout
        else -> itemBinding.view as ConstraintLayout
    }
)
