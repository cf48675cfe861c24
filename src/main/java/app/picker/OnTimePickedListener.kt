package app.picker

/**
 * Where the snap time picker delivers the picked time (FragmentAccessor.onTimePickedListener). C
 * says how D is read: with 0, D is an (hour, minute, second) -> Unit callback; with any other
 * value, D is the TimerSettingsViewModel that receives a TimePickedEvent.
 */
class OnTimePickedListener(
    @JvmField val C: Int,
    @JvmField val D: Any
)
