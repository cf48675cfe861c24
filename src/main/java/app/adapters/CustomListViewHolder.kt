/*
 * Holds a TextPairBinding whose root is the row view for CustomListAdapter.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding

class CustomListViewHolder(val binding: TextPairBinding):
        RecyclerView.ViewHolder(binding.root)
