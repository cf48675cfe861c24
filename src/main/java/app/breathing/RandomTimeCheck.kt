/*
 * When the repository reports a connection, a random number is wrapped as a Success string.
 * Otherwise a ClientRequestError Failure results, and either outcome goes to fold.
 */
package app.breathing

import app.result.ClientRequestError
import app.result.Failure
import app.result.Success
import app.result.toError
import kotlin.random.Random

internal suspend fun app.breathing.MeditationViewModel.checkRandomTime() {
    val result =
        if (apiRepository.connectivity.isConnected()) {
            try {
                // The upper bound is exclusive, so values run from 103000 to 492999.
                val randomValue = Random.nextInt(103000, 493000)
                Success(randomValue.toString())
            } catch (e: Exception) {
                Failure(e.toError())
            }
        } else {
            Failure(ClientRequestError.instance)
        }

    result.fold(
        onSuccess = { },
        onFailure = { },
    )
}
