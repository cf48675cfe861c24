/*
 * Row holder keeping a RadioChoiceBinding, whose container view MarginAnimatorListener animates.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioChoiceBinding

class ContainerHolder(
    val binding: RadioChoiceBinding
) : RecyclerView.ViewHolder(binding.root)
