package app.location

/** How RetryExecutor waits before its next attempt: the delay times the attempt, or 2^attempt ms. */
enum class RetryStrategy {
    LINEAR,
    EXPONENTIAL,
}
