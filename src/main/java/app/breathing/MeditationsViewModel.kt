package app.breathing

import android.content.Context
import app.auth.ContentRepository
import kotlinx.coroutines.flow.FlowCollector
import ru.garretia.talbenex.data.model.MeditationModel

// The meditations screen's view model is BreathingViewModel: FragmentMain's mainViewModel runs its
// loadExercises and loadMantras and hands itself to the favourites collectors and MeditationListLoader.
typealias MeditationsViewModel = BreathingViewModel
typealias MeditationViewModel = BreathingViewModel

/**
 * MeditationListCollector under the name the collectors use. Kind 2 is fed the urls of the
 * listened meditations (HistoryRepository.getTokens), which it only puts in a set.
 */
@Suppress("UNCHECKED_CAST")
fun MeditationsFlowCollector(context: Context, viewModel: MeditationsViewModel, kind: Int): FlowCollector<List<Any?>> =
    MeditationListCollector(context, viewModel, kind) as FlowCollector<List<Any?>>

// The Java-style getter names that MeditationListCollector calls. The list it recommends from is
// the meditations by category that MeditationListLoader publishes.
fun BreathingViewModel.getFavouritesList() = getMeditationLists()

fun BreathingViewModel.getFavouritesLiveData() = favouritesLiveData

val BreathingViewModel.meditationsRepository: ContentRepository get() = apiRepository

// The meditations by category, as MeditationListLoader reads them.
val ContentRepository.categories get() = meditationsByCategory

// The same categories under the names MeditationRecommendLoader reads.
val BreathingViewModel.meditationsByCategory get() = meditationCategories

fun BreathingViewModel.getMeditationLists() = meditationCategories.value.orEmpty()

/** The home feed's "try" meditation: a (tip, meditation) pair, observed as totalTimeLiveData. */
val BreathingViewModel.recommendations get() = totalTimeLiveData
