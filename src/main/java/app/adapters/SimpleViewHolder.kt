/*
 * Keeps an ItemMantraBinding and gives RecyclerView its root as the item view.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMantraBinding

class SimpleViewHolder(val itemBinding: ItemMantraBinding) : RecyclerView.ViewHolder(itemBinding.root)
