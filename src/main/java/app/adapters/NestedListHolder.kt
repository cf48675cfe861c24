/*
 * Wraps a ScrollableListBinding; its root becomes the recycled item view.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollableListBinding

class NestedListHolder(val binding: ScrollableListBinding) :
        RecyclerView.ViewHolder(binding.root)
