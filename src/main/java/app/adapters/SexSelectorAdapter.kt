package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.SexSelectorListener
import ru.garretia.talbenex.R

/**
 * The first onboarding quiz row: the sex choice (item_sex_selector, sexFemale / sexMale). Each change
 * of the radio group goes through SexCheckedChangeListener to the listener's screen.
 */
class SexSelectorAdapter(
    private val sexSelectorListener: SexSelectorListener
) : RecyclerView.Adapter<SexSelectorAdapter.SexSelectorHolder>() {

    class SexSelectorHolder(val group: RadioGroup) : RecyclerView.ViewHolder(group)

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SexSelectorHolder {
        val group = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sex_selector, parent, false) as RadioGroup
        return SexSelectorHolder(group)
    }

    override fun onBindViewHolder(holder: SexSelectorHolder, position: Int) {
        holder.group.setOnCheckedChangeListener(SexCheckedChangeListener(sexSelectorListener))
    }
}
