/*
 * Wraps an ImageTextItemBinding, with its root as the item view, so adapters can reach its views.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextItemBinding

class BindingViewHolder(val itemBinding: ImageTextItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
