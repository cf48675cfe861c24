package app.location

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Gives the coroutine context that the app's database and file jobs launch in, picked by kind.
 * Kind 0 (the only one used) is the IO dispatcher.
 */
class CoroutineContextBuilder(val kind: Int) {

    fun build(): CoroutineContext = when (kind) {
        else -> Dispatchers.IO
    }
}
