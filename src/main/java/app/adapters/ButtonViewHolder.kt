/*
 * Holds a ViewTextBinding whose root must be an AppCompatButton, since it is cast on construction.
 */
package app.adapters

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewTextBinding

class ButtonViewHolder(val binding: ViewTextBinding):
        RecyclerView.ViewHolder(binding.root as AppCompatButton) {
    companion object {
        const val viewType = 0
    }
}
