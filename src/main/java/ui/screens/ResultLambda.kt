/*
 * Forwards a resolved day time to the owner's resultCallback, which is read at each call, so a
 * callback set later is the one used.
 */
package ui.screens

import kotlin.jvm.internal.Lambda
import model.DayTime as TimeDayType

class ResultLambda(
    val owner: BaseFragment,
    val type: Int,
) : Lambda<Unit>(1), (TimeDayType) -> Unit {

    fun handleResult(resultState: TimeDayType) = when (type) {
        0 -> owner.resultCallback(resultState)
        else -> owner.resultCallback(resultState)
    }

    override fun invoke(p1: TimeDayType) = handleResult(p1)

}
