/*
 * Loads the content catalogue through ContentRepository, then groups it for the screens. load
 * starts the four fetches, whose successful results the repository stores in its own fields, and
 * repeats only the failed ones every 500 ms until all four have succeeded. It then reads those
 * fields back to build the per-category lists of meditation and mantra models on the repository.
 * The grouping therefore depends on all four fetches having finished first.
 */
package app.auth

import app.result.Success
import formatting.TimeFormatter
import kotlinx.coroutines.delay
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel

class ContentLoader(private val repository: ContentRepository) {

    /**
     * Suspends until every fetch succeeds, so with no connection it keeps retrying without limit.
     */
    suspend fun load() {
        var response1 = repository.fetchMeditationCategories()
        var response2 = repository.fetchMeditations()
        var response3 = repository.fetchMusicCategories()
        var response4 = repository.fetchMusics()

        // Retry failed requests every 500 ms until all four have succeeded
        while (response1 !is Success
            || response2 !is Success
            || response3 !is Success
            || response4 !is Success) {
            delay(500)
            if (response1 !is Success)
                response1 = repository.fetchMeditationCategories()
            if (response2 !is Success)
                response2 = repository.fetchMeditations()
            if (response3 !is Success)
                response3 = repository.fetchMusicCategories()
            if (response4 !is Success)
                response4 = repository.fetchMusics()
        }

        // Keeps the category order. Each category gets only the meditations whose categoryId
        // matches and whose isActive is true, so a null isActive excludes a meditation.
        repository.meditationsByCategory = repository.meditationCategories.mapTo(ArrayList()) {
           it.name.getOrEmpty() to repository.meditations
               .filter { m -> m.categoryId == it.id && m.isActive?.getOr(false) == true }
               .map { m ->
                   MeditationModel(
                       m.title.getOrEmpty(),
                       m.audioFile.getOrEmpty(),
                       m.image,
                       TimeFormatter.parseDuration(m.audioFileDuration.getOrEmpty()),
                       m.desc.getOrEmpty())
               }
        }

        // Musics are matched by category alone, with no activity check.
        repository.musicsByCategory = repository.musicCategories.mapTo(ArrayList()) {
            it.name.getOrEmpty() to repository.musics
                .filter { m -> m.category == it.id }
                .map { m ->
                    MantraModel(
                        m.name.getOrEmpty(),
                        m.desc.getOrEmpty(),
                        m.picture,
                        m.audio.getOrEmpty(),
                        TimeFormatter.parseDuration(m.duration.getOrEmpty()))
                }
        }
    }
}
