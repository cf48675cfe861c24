package adapters

import kotlin.jvm.internal.Lambda
import model.DayTime

/**
 * Passes a time of day on to a callback, picked by kind. Kind 4 is PermissionRequestLambda's
 * hand-over to the time-of-day provider.
 */
class CallbackAdapter(val callback: (DayTime) -> Unit, val kind: Int) : Lambda<Unit>(1), (DayTime) -> Unit {

    override fun invoke(p1: DayTime) {
        callback(p1)
    }
}
