/*
 * Sends each emission of the rate-filtered DAO flow to a MeditationsFlowCollector built with this
 * view model and 0.
 */
package app.breathing

import android.content.Context

// Collects favourite meditations rated 5.
suspend fun MeditationsViewModel.collectTopRatedFavourites(context: Context) {
    favouritesRepository.database.favouritesMeditationsDao()
        .getByRate(5.0f)
        .collect(MeditationsFlowCollector(context, this, 0))
}
