/*
 * Posts each history list the repository emits for this type into history, until cancelled.
 */
package app.breathing

import kotlinx.coroutines.CoroutineScope

internal class PreferenceCollector(
    private val viewModel: MainViewModel,
    private val type: content.AchievementContentType
) {
    suspend fun collect(scope: CoroutineScope) {
        viewModel.historyRepository.flow(type).collect { records ->
            viewModel.history.postValue(records)
        }
    }
}
