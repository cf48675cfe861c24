/*
 * Builds the meditations screen state from the repository's categories and posts it. From string
 * arrays it pairs recommendation titles with chosen categories, picks a random joint text and
 * turns every category's models into joint items. It then starts two coroutines on scope: one
 * collects favourites, the other loads the recommendation.
 */
package app.breathing

import android.content.Context
import kotlinx.coroutines.launch
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.JointMeditationItem

fun MeditationsViewModel.loadMeditations(context: Context) {
    val categories = meditationsRepository.categories
    meditationCategories.postValue(categories)

    // Indices 0 to 4 are read from this array and from categories, so both need at least five
    // entries or the call throws.
    val byTime = context.resources.getStringArray(R.array.meditations_recommends_by_time)
    recommendsByTime.add(0, Pair(byTime[0], categories[3].second))
    recommendsByTime.add(1, Pair(byTime[1], categories[1].second))
    recommendsByTime.add(2, Pair(byTime[2], categories[1].second))
    recommendsByTime.add(3, Pair(byTime[3], categories[3].second))
    recommendsByTime.add(4, Pair(byTime[4], categories[0].second))

    val bySubject = context.resources.getStringArray(R.array.meditations_recommends_by_subject)
    // Only three subject strings are read here, paired with categories 4 and 2.
    recommendsBySubject.add(0, Pair(bySubject[0], categories[4].second))
    recommendsBySubject.add(1, Pair(bySubject[1], categories[2].second))
    recommendsBySubject.add(2, Pair(bySubject[2], categories[2].second))

    val jointTitles = context.resources.getStringArray(R.array.joint_meditation_title)
    val jointDescriptions = context.resources.getStringArray(R.array.joint_meditation_description)
    // random() throws on an empty array, and the title and description are drawn separately, so
    // they need not match.
    jointMeditationTexts.postValue(Pair(jointTitles.random(), jointDescriptions.random()))

    // Each model in each category becomes one joint item, with 0 as its last argument.
    jointMeditations.postValue(
        categories.flatMap { it.second }.map { model ->
            JointMeditationItem(model.title, model.description, model.preview, model.url, 0)
        }
    )

    scope.launch { collectAllFavourites(context) }
    // The "try" meditation is picked once the categories posted above have arrived.
    scope.launch { MeditationRecommendLoader(this@loadMeditations, context).load() }
}
