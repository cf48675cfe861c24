package listeners

import converters.formatTime
import ru.garretia.talbenex.views.menu.ExerciseMenuDialog

/**
 * Takes the time picked on the snap time picker (hour, minute, second) to where kind says: 3 is the
 * exercise sheet's duration (ExerciseMenuClickListener), shown in its duration row.
 */
class TimePickedListener(private val kind: Int, private val target: Any) : (Int, Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int, second: Int) {
        when (kind) {
            3 -> with(target as ExerciseMenuDialog) {
                duration = hour * 3600 + minute * 60 + second
                binding.durationView.text = duration.formatTime()
            }
        }
    }
}
