/*
 * Wraps a CornerDialogBinding as a list row, using its root, cast to ConstraintLayout, as itemView
 * and exposing the binding.
 */
package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CornerDialogBinding

class ItemHolder(
    val binding: CornerDialogBinding
) : RecyclerView.ViewHolder(
    when (binding.variant) {
        1 -> binding.rootView as ConstraintLayout
        else -> binding.rootView as ConstraintLayout
    }
) {

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
