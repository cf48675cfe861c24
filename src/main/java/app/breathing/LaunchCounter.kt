/*
 * Raises the view model's counter by one on every run, whether or not the device is connected. The
 * connectivity check builds a Success or Failure that fold then ignores.
 */
package app.breathing

import app.result.toError
import app.result.Failure
import app.result.ClientRequestError
import app.result.Success
import kotlinx.coroutines.CoroutineScope

internal class LaunchCounter(private val viewModel: MeditationViewModel) : suspend (CoroutineScope) -> Unit {
    suspend fun count(scope: CoroutineScope) {
        val outcome = if (viewModel.apiRepository.connectivity.isConnected()) {
            try {
                Success(Unit)
            } catch (e: Exception) {
                Failure(e.toError())
            }
        } else {
            Failure(ClientRequestError.INSTANCE)
        }
        outcome.fold({ }, { })
        // An unset counter counts as 1, so the first run posts 2. postValue lets this run off the
        // main thread.
        viewModel.getCounter().postValue((viewModel.getCounter().value ?: 1) + 1)
    }

    // Launched as a coroutine block (ClickHandler: scope.launch(block = LaunchCounter(...))).
    override suspend fun invoke(scope: CoroutineScope) = count(scope)
}
