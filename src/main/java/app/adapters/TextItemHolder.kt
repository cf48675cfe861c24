/*
 * Holds a TextPairBinding for a text row; its viewType 0 equals ButtonViewHolder's.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding

class TextItemHolder(val binding: TextPairBinding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
