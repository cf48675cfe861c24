package app.location

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The context a screen's own coroutines add to their scope, picked by kind. Kind 0 (the only one
 * used) adds nothing, so they stay on the scope's main thread and may touch views.
 */
class CoroutineContextFactory(val kind: Int) {

    fun create(): CoroutineContext = when (kind) {
        else -> EmptyCoroutineContext
    }
}
