package app.location

/** How RetryExecutor waits before its next attempt: the delay times the attempt, or times 2^attempt. */
enum class RetryStrategy {
    LINEAR,
    EXPONENTIAL,
}
