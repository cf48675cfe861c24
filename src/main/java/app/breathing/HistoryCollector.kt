/*
 * Copies each favourites list the repository's flow emits into favourites, until cancelled.
 */
package app.breathing

import kotlinx.coroutines.CoroutineScope

internal class HistoryCollector(private val viewModel: MainViewModel) {
    suspend fun collect(scope: CoroutineScope) {
        viewModel.favouritesRepository.flow().collect { records ->
            viewModel.favourites.value = records
        }
    }
}
