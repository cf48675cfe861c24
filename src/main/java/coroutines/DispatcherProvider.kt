package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Gives the coroutine contexts that the screens launch their view work in. Only kind 0 is used.
 */
class DispatcherProvider(val kind: Int) {

    /** The main thread, where views may be touched. */
    fun main(): CoroutineContext = Dispatchers.Main
}
