package app.breathing

import kotlinx.coroutines.CoroutineScope

/**
 * LaunchCounter's counterpart, launched when the joint meditation is toggled from any state other
 * than paused: lowers the counter by one, never below LaunchCounter's starting value of 1.
 */
internal class RetryDelayJob(private val viewModel: MeditationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getCounter().postValue(((viewModel.getCounter().value ?: 1) - 1).coerceAtLeast(1))
    }
}
