/*
 * An observer whose handling is fixed by the `type` code. Type 0 expects a Pair and picks a random
 * meditation from its second element. Other types treat the value as a Float and send it as a
 * change payload for the top adapter's first item.
 */
package app.guide

import androidx.lifecycle.Observer
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.ui.main.FragmentTimer

internal class TimerDataObserver(private val timerFragment: FragmentTimer, private val type: Int): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                // `random()` throws NoSuchElementException if the collection is empty, and the
                // unchecked cast fails if the value is not a Pair.
                val model = (value as Pair<*, Collection<MeditationModel>>).second.random()
                timerFragment.meditation = model
                // The meditation is always stored, but it is pushed to the top adapter only once
                // the concat adapter has items to show.
                if (timerFragment.concatAdapter.getItemCount() != 0) {
                    timerFragment.topAdapter.setMeditation(model)
                }
            }
            else -> {
                timerFragment.topAdapter.notifyItemChanged(0, value as Float)
            }
        }
    }
}
