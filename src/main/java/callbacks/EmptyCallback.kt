package callbacks

import model.DayTime

/** A time-of-day callback that drops the result. */
class EmptyCallback : (DayTime) -> Unit {

    override fun invoke(p1: DayTime) {
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyCallback()
    }
}
