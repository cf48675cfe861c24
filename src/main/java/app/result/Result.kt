package app.result

/**
 * Outcome of a repository call: [Success] with its value or [Failure] with its error.
 */
sealed class Result {

    /**
     * Runs onSuccess with the value of a [Success], or onFailure with the error of a [Failure],
     * and returns what that block returns.
     */
    suspend fun <R> fold(
        onSuccess: suspend (Any?) -> R,
        onFailure: suspend (ResultError?) -> R,
    ): R = when (this) {
        is Success -> onSuccess(result)
        is Failure -> onFailure(error as ResultError?)
    }

    /** [fold] for steps that only react: success gets the value, error the error. */
    suspend fun handle(success: suspend (Any?) -> Any?, error: suspend (ResultError?) -> Any?) {
        fold(success, error)
    }
}
