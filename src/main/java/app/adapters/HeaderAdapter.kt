/*
 * Adapter that always shows exactly one header row, built from a single mutable Header.
 * updateTitle writes the new title into that object and asks RecyclerView to rebind position 0.
 * ItemHolder.bind then fills the title, shows the description only when it is non-empty, and sets
 * up the button only when the header has an action.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ViewClickDispatcher
import ru.garretia.talbenex.data.model.Header
import ru.garretia.talbenex.databinding.ItemHeaderBinding

class HeaderAdapter(
    val header: Header
) : RecyclerView.Adapter<HeaderAdapter.ItemHolder>() {

    override fun getItemCount(): Int
        = 1

    fun updateTitle(title: String) {
        header.title = title
        // Position 0 is the only row, because getItemCount is fixed at 1.
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: HeaderAdapter.ItemHolder, position: Int) {
        holder.bind(header)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder
        = ItemHolder(ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class ItemHolder(
        private val itemBinding: ItemHeaderBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(header: Header) {
            itemBinding.headerTitle.text = header.title
            itemBinding.headerDescription.run {
                // A null description and an empty one both hide the view with GONE, so it takes no
                // space.
                if (header.description?.isNotEmpty() == true) {
                    text = header.description
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            // Nothing here clears the button's text or listener when there is no action.
            header.action?.let {
                itemBinding.headerButton.run {
                    text = header.buttonText
                    setOnClickListener(ViewClickDispatcher(6, header))
                }
            }
        }
    }
}
