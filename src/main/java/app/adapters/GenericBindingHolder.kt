/*
 * Wraps a RadioChoiceBinding; its root becomes the recycled item view.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioChoiceBinding

class GenericBindingHolder(val binding: RadioChoiceBinding) :
        RecyclerView.ViewHolder(binding.root)
