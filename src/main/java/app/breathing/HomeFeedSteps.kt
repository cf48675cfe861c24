package app.breathing

import android.content.Context

// The home feed (app.guide.FragmentObserver) starts its loaders as steps built from the view model
// and run in a coroutine; each one runs the loader function of the same job.

/** Fills the days without activity since the last statistics entry (countStreak). */
class StreakCounter(private val viewModel: HomeViewModel) {
    suspend fun run() = viewModel.countStreak()
}

/** Collects all favourite meditations and mantras (collectAllFavourites). */
class FavouritesFlowCollector(private val viewModel: MeditationsViewModel, private val context: Context) {
    suspend fun run() = viewModel.collectAllFavourites(context)
}

/** Loads the meditation lists of the home feed (loadMeditations). */
class MeditationListLoader(private val viewModel: MeditationsViewModel, private val context: Context) {
    fun run() = viewModel.loadMeditations(context)
}

/** Collects the favourite mantras (collectFavouriteMantras). */
class FavouriteMantrasCollector(private val viewModel: MeditationsViewModel) {
    suspend fun run() = viewModel.collectFavouriteMantras()
}

/** Checks the connection before the joint meditation plays (checkConnection). */
class ConnectionCheck(private val viewModel: MeditationViewModel) {
    suspend fun run() = viewModel.checkConnection()
}
