/*
 * Holds a CornerDialogBinding for one footer row; its root view, cast to ConstraintLayout, becomes
 * the holder's itemView.
 */
package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CornerDialogBinding

class FooterHolder(
    val binding: CornerDialogBinding
) : RecyclerView.ViewHolder(
    when (binding.variant) {
        1 -> binding.rootView as ConstraintLayout
        else -> binding.rootView as ConstraintLayout
    }
)
