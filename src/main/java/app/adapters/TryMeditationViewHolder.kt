package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.GuidelineBinding

class TryMeditationViewHolder(val itemBinding: GuidelineBinding) :
    RecyclerView.ViewHolder(itemBinding.rootView as ConstraintLayout) {

    companion object {
        @JvmField
        val VIEW_TYPE = 0
    }
}
