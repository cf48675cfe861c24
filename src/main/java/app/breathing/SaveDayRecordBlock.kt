package app.breathing

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * saveDayRecord as a launch block, in the shape a caller builds it: SaveDayRecord(continuation,
 * view model, elapsed seconds). The continuation is the coroutine's own and is not needed here.
 */
fun SaveDayRecord(
    continuation: Continuation<Unit>?,
    viewModel: StatisticsViewModel2,
    elapsedSeconds: Int
): suspend CoroutineScope.() -> Unit = { viewModel.saveDayRecord(elapsedSeconds) }
