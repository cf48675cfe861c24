/*
 * Shows subscription options as a single-choice list tracked by selectedIndex. For the selected
 * row, onBindViewHolder animates the container's side margins to 0, and for the other rows it
 * animates them to the standard margin. It also swaps between the checked and normal background
 * and icon and shows a discount badge when the discount is positive. A row click or selectSku
 * updates selectedIndex and tells the SubscribesListener. Either one then calls
 * notifyDataSetChanged, which rebinds every row and runs the margin animations.
 */
package app.adapters

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.SubscribesListener
import app.model.SubscribesListItem
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.ItemSubscribesListBinding

class SubscribesAdapter (
    val subscribes: List<SubscribesListItem>,
    val listener: SubscribesListener
) : RecyclerView.Adapter<SubscribeViewHolder>() {

    /**
     * -1 means nothing is chosen, so every row binds as unselected.
     */
    var selectedIndex = -1

    override fun getItemCount(): Int = subscribes.size

    override fun onBindViewHolder(holder: SubscribeViewHolder, position: Int) {
        val subscribe = subscribes[position]
        val selected = selectedIndex == position
        holder.itemView.run {
            // This is null when the container's params are not margin params, and the margin
            // checks below then read 0.
            val animate = holder.itemBinding.container.layoutParams as? ViewGroup.MarginLayoutParams
            if (selected) {
                // The shrink runs only when the margin is not already 0, so rebinding a row that
                // is already selected does not replay it. For example, a standard margin of 16 px
                // animates 16→0 on both sides.
                if ((animate?.leftMargin ?: 0) != 0) {
                    ValueAnimator.ofInt(context.resources.getDimension(R.dimen.margin_standart).toInt(), 0).apply {
                        addUpdateListener {
                            val value = animatedValue as Int
                            (animate as? ViewGroup.MarginLayoutParams)?.leftMargin = value
                            (animate as? ViewGroup.MarginLayoutParams)?.rightMargin = value

                            // Reassigning layoutParams on each frame makes the container lay out
                            // again with the new margins.
                            holder.itemBinding.container.layoutParams = animate
                        }
                        start()
                    }
                }
                holder.itemBinding.container.setBackgroundResource(R.drawable.subscibes_radio_button_background_checked)
                holder.itemBinding.icon.setImageResource(R.drawable.ic_accept)
            } else {
                // An unselected row grows only from a margin of 0, so if the layout itself gives 0
                // margin, the very first bind also animates.
                if ((animate?.leftMargin ?: 0) == 0) {
                    ValueAnimator.ofInt(0, context.resources.getDimension(R.dimen.margin_standart).toInt()).apply {
                        addUpdateListener {
                            val value = animatedValue as Int
                            (animate as? ViewGroup.MarginLayoutParams)?.leftMargin = value
                            (animate as? ViewGroup.MarginLayoutParams)?.rightMargin = value

                            holder.itemBinding.container.layoutParams = animate
                        }
                        start()
                    }
                }
                holder.itemBinding.container.setBackgroundResource(R.drawable.subscibes_radio_button_background_normal)
                holder.itemBinding.icon.setImageResource(R.drawable.subscibes_radio_button_normal)
            }

            holder.itemBinding.subscribeLabel.text = subscribe.title
            if (subscribe.discount > 0) {
                // For example, a discount of 15 shows "-15%".
                holder.itemBinding.subscribeDiscount.text = "-".plus(subscribe.discount).plus("%")
                holder.itemBinding.subscribeDiscount.visibility = View.VISIBLE
            } else {
                holder.itemBinding.subscribeDiscount.visibility = View.GONE
            }

            // The position is captured at bind time, and every click ends in notifyDataSetChanged,
            // so all rows are rebound with current positions.
            setOnClickListener {
                selectedIndex = position
                listener.onSubscribeClicked(subscribe)
                // The full redraw lets the old selection widen back out and the new one shrink.
                notifyDataSetChanged()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeViewHolder
        = SubscribeViewHolder(ItemSubscribesListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /** Redraws every row after a selection (SubscribeClickListener). */
    fun refresh() = notifyDataSetChanged()

    /**
     * Finds the first item with this sku. With no match, indexOf(null) gives -1, which clears the
     * selection without calling the listener. All rows are redrawn either way.
     */
    fun selectSku(sku: String) {
        val selected = subscribes.find { it.sku == sku }
        selectedIndex = subscribes.indexOf(selected)
        selected?.let {
            listener.onSubscribeClicked(it)
        }
        notifyDataSetChanged()
    }

}
