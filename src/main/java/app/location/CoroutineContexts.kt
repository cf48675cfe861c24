package app.location

import kotlin.coroutines.CoroutineContext

/**
 * The context that [CoroutineContextBuilder.build] gives.
 */
fun CoroutineContextBuilder.coroutineContext(): CoroutineContext = build()
