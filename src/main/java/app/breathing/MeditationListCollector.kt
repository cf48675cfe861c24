/*
 * Receives meditation lists from a flow and files each under a titled section of the view model's
 * musicList. The title comes from the meditations_recommends_by_user array at the same index as
 * the section. kind decides the branch: 1 fills section 0 and launches collectTopRatedFavourites,
 * 0 fills section 1 and launches collectHistory, and any other value builds section 2 from
 * shuffled favourites. That last branch also reads sections 0 and 1, so they must be added first.
 * While the favourites LiveData is still empty, it picks one thing at random to show there.
 */
package app.breathing

import android.content.Context
import app.listeners.Analytics
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MeditationModel
import java.util.Random

class MeditationListCollector(
    private val context: Context,
    private val viewModel: MeditationViewModel,
    private val kind: Int,
) : FlowCollector<List<MeditationModel>> {
    override suspend fun emit(value: List<MeditationModel>) {
        collectList(value)
    }

    fun collectList(list: List<MeditationModel>) {
        when (kind) {
            0 -> {
                val names = context.resources.getStringArray(R.array.meditations_recommends_by_user)
                // The section goes in at position 1, the index the else branch later reads it back
                // from.
                viewModel.musicList.add(1, names[1] to list)
                viewModel.scope.launch(
                    block = { viewModel.collectHistory(context) },
                )
            }
            1 -> {
                val names = context.resources.getStringArray(R.array.meditations_recommends_by_user)
                viewModel.musicList.add(0, names[0] to list)
                viewModel.scope.launch(
                    block = { viewModel.collectTopRatedFavourites(context) },
                )
            }
            else -> {
                val names = context.resources.getStringArray(R.array.meditations_recommends_by_user)
                // Here the emitted list holds the urls of the user's meditations
                val user: Set<Any?> = list.toSet()
                // Favourites from every section are flattened and shuffled, and those whose url is
                // found in the emitted set are dropped.
                val recommends =
                    viewModel
                        .getFavouritesList()
                        .flatMap { it.second }
                        .shuffled()
                        .filterNot { it.url in user }

                viewModel.musicList.add(2, names[2] to recommends)
                // A value already shown is kept; a choice is made only while the LiveData holds
                // null.
                if (viewModel.getFavouritesLiveData().value == null) {
                    val maxListSize0 = viewModel.musicList[0].second.size
                    val maxListSize1 = viewModel.musicList[1].second.size
                    val maxListSize2 = viewModel.musicList[2].second.size

                    // The range 0..6 is inclusive: values 0 to 2 pick a section, 3 a section by
                    // subject, and 4 to 6 the section for the time of day, with chance
                    // 3/7.
                    val w = (0..6).random()

                    when (w) {
                        0 -> {
                            // A section of five or more items is shown shuffled and cut to at most
                            // ten: 7 items give all 7 in a new order, 15 give 10. Smaller sections
                            // fall back to a random entry of mantrasList.
                            if (maxListSize0 > 4) {
                                viewModel.getFavouritesLiveData().value =
                                    viewModel.musicList[0].first to
                                            viewModel.musicList[0].second.shuffled().take(10)
                            } else {
                                viewModel.getFavouritesLiveData().value = viewModel.mantrasList.random()
                            }
                        }
                        1 -> {
                            if (maxListSize1 > 4) {
                                viewModel.getFavouritesLiveData().value =
                                    viewModel.musicList[1].first to
                                            viewModel.musicList[1].second.shuffled().take(10)
                            } else {
                                viewModel.getFavouritesLiveData().value = viewModel.mantrasList.random()
                            }
                        }
                        2 -> {
                            if (maxListSize2 > 4) {
                                viewModel.getFavouritesLiveData().value =
                                    viewModel.musicList[2].first to
                                            viewModel.musicList[2].second.shuffled().take(10)
                            } else {
                                viewModel.getFavouritesLiveData().value = viewModel.mantrasList.random()
                            }
                        }
                        3 -> viewModel.getFavouritesLiveData().value = viewModel.mantrasList.random()
                        else -> viewModel.getFavouritesLiveData().value = when (Analytics.mode) {
                            Analytics.Mode.DAY -> viewModel.exerciseList[1]
                            Analytics.Mode.MONTH -> viewModel.exerciseList[1]
                            Analytics.Mode.WEEK -> viewModel.exerciseList[0]
                            Analytics.Mode.ALL_TIME -> viewModel.exerciseList[4]
                            Analytics.Mode.YEAR -> {
                                if (Random().nextBoolean()) {
                                    viewModel.exerciseList[2]
                                } else {
                                    viewModel.exerciseList[3]
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
