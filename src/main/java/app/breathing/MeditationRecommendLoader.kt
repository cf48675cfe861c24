/*
 * Picks one recommendation, a tip text paired with a meditation, and sets it on the view model. It
 * reads the latest, the most frequent and a random token from the history table. It then looks for
 * meditations whose url matches those tokens across all category lists. A featured meditation from
 * a random category is always one of the candidates.
 */
package app.breathing

import kotlin.Pair
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MeditationModel

internal class MeditationRecommendLoader(
    private val viewModel: MeditationViewModel,
    private val context: android.content.Context
) {

    suspend fun load() {
        val latestToken = viewModel.historyRepository.database.historyDao().latestToken(1)
        val frequentToken = viewModel.historyRepository.database.historyDao().frequentToken(1)
        val randomToken = viewModel.historyRepository.database.historyDao().randomToken(1)
        val tips = context.resources.getStringArray(R.array.meditations_random)
        val meditations = ArrayList<MeditationModel>()
        viewModel.getMeditationLists().forEach { pair -> meditations.addAll(pair.second) }
        val recommendations = ArrayList<Pair<String, MeditationModel>>()
        // The !! throws if meditationsByCategory is unset. random() throws if the category list or
        // the chosen category is empty.
        val featured = viewModel.meditationsByCategory.value?.random()!!.second.random()

        // If any token is null, only the featured pair can be picked. Otherwise tips[1] to tips[3]
        // join it for each meditation that is found, so the array needs at least four entries. One
        // of up to four pairs is then chosen at random.
        if (latestToken == null || frequentToken == null || randomToken == null) {
            recommendations.add(Pair(tips[0], featured))
        } else {
            val frequentMeditation = meditations.find { it.url == frequentToken }
            val latestMeditation = meditations.find { it.url == latestToken }
            val randomMeditation = meditations.find { it.url == randomToken }
            recommendations.add(Pair(tips[0], featured))
            latestMeditation?.let { recommendations.add(Pair(tips[1], it)) }
            randomMeditation?.let { recommendations.add(Pair(tips[2], it)) }
            frequentMeditation?.let { recommendations.add(Pair(tips[3], it)) }
        }
        viewModel.recommendations.value = recommendations.random()
    }
}
