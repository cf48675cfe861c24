/*
 * Sends every favourites emission to a MeditationsFlowCollector built with 1.
 */
package app.breathing

import android.content.Context

suspend fun MeditationsViewModel.collectAllFavourites(context: Context) {
    favouritesRepository.favourites()
        .collect(MeditationsFlowCollector(context, this, 1))
}
