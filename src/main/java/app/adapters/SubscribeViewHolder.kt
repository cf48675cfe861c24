package app.adapters

import androidx.recyclerview.widget.RecyclerView
import ru.garretia.talbenex.databinding.ItemSubscribesListBinding

/** One row of the subscriptions list (SubscribesAdapter). */
class SubscribeViewHolder(val itemBinding: ItemSubscribesListBinding) : RecyclerView.ViewHolder(itemBinding.root)
