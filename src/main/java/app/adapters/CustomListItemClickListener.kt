/*
 * Handles a tap on a custom-list row. It toggles the row's entry in the list shared with
 * CustomListAdapter, restyles the row, reports an Adjust event and updates the onboarding screen.
 * In single-select mode, picking a row clears the others and rebinds the whole adapter. The
 * listener passed in must be a FragmentOnboardingAgreements, because it is cast to that type to
 * reach its data, binding and selectedItems.
 */
package app.adapters

import android.graphics.Typeface
import android.view.View
import app.listeners.CustomListListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

class CustomListItemClickListener(
        val isMultiSelect: Boolean,
        val selectedItems: ArrayList<String>,
        val item: String,
        val itemView: View,
        val holder: CustomListViewHolder,
        val listener: CustomListListener
) : View.OnClickListener {

    override fun onClick(v: View) {
        //If multiSelect is disable and item is already selected then deselect it
        if (!isMultiSelect && selectedItems.contains(item)) {
            itemView.isSelected = false
            holder.binding.secondView.typeface = Typeface.create(holder.binding.secondView.typeface, Typeface.NORMAL)
            selectedItems.remove(item)
        }
        //If multiSelect is disable and item is not selected then select it and clear others
        else if (!isMultiSelect && !selectedItems.contains(item)) {
            itemView.isSelected = true
            holder.binding.secondView.typeface = Typeface.create(holder.binding.secondView.typeface, Typeface.BOLD)
            // Clearing before adding leaves at most one entry. notifyDataSetChanged then rebinds
            // every row so the earlier choice is drawn plain. For example, with B selected,
            // tapping A leaves selected as [A].
            selectedItems.clear()
            selectedItems.add(item)
            holder.bindingAdapter?.notifyDataSetChanged()
        }
        //If multiSelect is enable and item is already selected then deselect it
        else if (isMultiSelect && selectedItems.contains(item)) {
            itemView.isSelected = false
            holder.binding.secondView.typeface = Typeface.create(holder.binding.secondView.typeface, Typeface.NORMAL)
            selectedItems.remove(item)
        }
        //If multiSelect is enable and item is not selected then select it
        else if (isMultiSelect && !selectedItems.contains(item)) {
            itemView.isSelected = true
            holder.binding.secondView.typeface = Typeface.create(holder.binding.secondView.typeface, Typeface.BOLD)
            selectedItems.add(item)
        }
        // Adjust event token for the tapped position
        val num = when(holder.bindingAdapterPosition) {
            0 -> "ossrnn"
            1 -> "8s6k37"
            2 -> "4h39j5"
            3 -> "ikqlz7"
            4 -> "wv2le6"
            5 -> "7bj9we"
            else -> "ossrnn"
        }
        val agreements = listener as FragmentOnboardingAgreements
        // Pairs the current screen's screenname with the tapped item's text. It is sent whether
        // the tap selected or deselected the item.
        val params = listOf(
                "screenname" to agreements.data[agreements.screenIndex].screenname,
                "buttonname" to item)
        val event = AdjustEvent(num)
        for ((key, value) in params) {
            event.addCallbackParameter(key, value)
        }
        Adjust.trackEvent(event)
        // Runs after the toggle. A non-empty selection swaps the description for the next button
        // and hands the list to the screen. Because that is the same list object, later taps are
        // seen there too.
        if (selectedItems.isNotEmpty()) {
            if (agreements.binding.loginNextButton.visibility == View.INVISIBLE) {
                agreements.binding.description.visibility = View.INVISIBLE
                agreements.binding.loginNextButton.visibility = View.VISIBLE
            }
            agreements.selectedItems = selectedItems
        } else {
            // An empty selection swaps back to the description, but only if it is currently
            // hidden.
            if (agreements.binding.description.visibility == View.INVISIBLE) {
                agreements.binding.loginNextButton.visibility = View.INVISIBLE
                agreements.binding.description.visibility = View.VISIBLE
            }
        }

    }

}
