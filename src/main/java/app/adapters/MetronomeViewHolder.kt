/*
 * Holds the radio-choice row binding that MetronomeAdapter fills.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioChoiceBinding

class MetronomeViewHolder(val itemBinding: RadioChoiceBinding) : RecyclerView.ViewHolder(itemBinding.rootView)
