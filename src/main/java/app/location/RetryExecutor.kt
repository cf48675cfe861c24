/*
 * Waits according to a retry strategy, then calls retry with itself so the callback can call
 * execute again for the next attempt.
 */
package app.location

import kotlin.math.pow

class RetryExecutor(
    private val maxAttempts: Int,
    private val delay: Long,
    private val retryStrategy: RetryStrategy,
    private val retry: suspend (RetryExecutor) -> Unit,
) {
    private var attempt: Int = 0

    suspend fun execute() {
        attempt += 1
        // The count rises before the check, so maxAttempts 3 allows two retries; with LINEAR and
        // delay 100 they wait 100 and then 200.
        if (attempt >= maxAttempts) return

        when (retryStrategy) {
            RetryStrategy.LINEAR -> kotlinx.coroutines.delay(delay * attempt)
            // This scales delay, so attempt 3 waits delay * 2^3.
            RetryStrategy.EXPONENTIAL -> kotlinx.coroutines.delay(
                delay * 2.0.pow(attempt.toDouble()).toLong()
            )
            else -> kotlinx.coroutines.delay(delay)
        }

        retry(this)
    }
}
