/*
 * A single click listener type whose behaviour is picked by the `action` code given at
 * construction. Code 0 cancels the fragment's guide job and hides the guide. Code 1 opens selector
 * 1. Any other code publishes the current meditation and the secondary adapter's items as a
 * TimerItem to the guide view model.
 */
package app.guide

import android.view.View
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.TimerItem
import ru.garretia.talbenex.ui.main.FragmentTimer

internal class TimerClickListener(private val timerFragment: FragmentTimer, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                // The job is cancelled before hideGuide, so no further delayed steps of the
                // running guide can execute after it is hidden.
                timerFragment.guideJob?.cancel()
                timerFragment.hideGuide()
            }
            1 -> {
                timerFragment.openSelector(1)
            }
            else -> {
                (timerFragment.topAdapter.currentMeditation as MeditationModel?)?.let {
                    val checked = timerFragment.secondaryAdapter.items
                    timerFragment.guideViewModel.ratesState.value = TimerItem(it, checked)
                }
            }
        }
    }
}
