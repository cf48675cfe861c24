/*
 * Invoked with a DayTime, it has the fragment's sound view model load mantras for that time using
 * the fragment's context, then tells the fragment to refresh its mantras; both mode branches take
 * that same path.
 */
package app.guide

import model.DayTime
import ru.garretia.talbenex.ui.main.MainFragment

class MainFragmentAction(
    private val fragment: MainFragment,
    private val mode: Int
) : (DayTime) -> Unit {

    fun applyState(dayTime: DayTime) {
        when (mode) {
            0 -> {
                fragment.soundViewModel.loadMantrasForTime(fragment.requireContext(), dayTime)
                fragment.updateMantras()
            }
            else -> {
                fragment.soundViewModel.loadMantrasForTime(fragment.requireContext(), dayTime)
                fragment.updateMantras()
            }
        }
    }

    override fun invoke(dayTime: DayTime) {
        when (mode) {
            0 -> applyState(dayTime)
            else -> applyState(dayTime)
        }
    }
}
