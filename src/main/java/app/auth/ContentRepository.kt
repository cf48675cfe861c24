/*
 * Holds the catalogue fetched from ContentApi and the grouped lists built from it. Each of the
 * four fetch methods checks connectivity first. Offline, it returns Failure with
 * ClientRequestError.INSTANCE without calling the API. Online, it stores the response's inner data
 * list in its field and returns Success wrapping the whole response, and any exception becomes a
 * Failure through TimeFormatter.createFailure. ContentLoader fills the grouped fields from
 * outside, and getMusicsByCategoryTime picks one group from them by position.
 */
package app.auth

import app.network.Connectivity
import app.result.ClientRequestError
import app.result.ContentApi
import app.result.Failure
import app.result.Result
import app.result.Success
import formatting.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import model.DayTime
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.api.MeditationCategory
import ru.garretia.talbenex.data.model.api.Meditation
import ru.garretia.talbenex.data.model.api.Music
import ru.garretia.talbenex.data.model.api.MusicCategory

class ContentRepository(
    val connectivity: Connectivity,
    private val contentApi: ContentApi
) {
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Only a successful fetch replaces this list; a failed one leaves the previous list in place.
     */
    var meditationCategories: List<MeditationCategory> = listOf()
    /**
     * Stays empty until ContentLoader.load assigns this and musicsByCategory, after all four
     * fetches have succeeded.
     */
    var meditationsByCategory: ArrayList<Pair<String, List<MeditationModel>>> = arrayListOf()
    var meditations: List<Meditation> = listOf()
    var musicCategories: List<MusicCategory> = listOf()
    var musics: List<Music> = listOf()

    var musicsByCategory: ArrayList<Pair<String, List<MantraModel>>> = arrayListOf()

    /** The fetched musics, which the screens call mantras. */
    val mantras: List<Music> get() = musics

    /**
     * Music categories come in the order morning, day, evening, night. An unknown time of day
     * takes any category; before the catalogue is loaded the pair is empty.
     */
    fun getMusicsByCategoryTime(timeDay: DayTime): Pair<String, List<MantraModel>> = when (timeDay) {
        DayTime.TIME_DAY_MORNINNG -> musicsByCategory.getOrNull(0)
        DayTime.TIME_DAY_DAY -> musicsByCategory.getOrNull(1)
        DayTime.TIME_DAY_EVENING -> musicsByCategory.getOrNull(2)
        // With only three categories loaded, index 3 gives null, so night falls back to the empty
        // pair.
        DayTime.TIME_DAY_NIGHT -> musicsByCategory.getOrNull(3)
        DayTime.TIME_DAY_UNKNOWN -> musicsByCategory.randomOrNull()
    } ?: ("" to listOf())

    suspend fun fetchMeditationCategories(): Result {
        if (connectivity.isConnected())
            try {
                // The field is set inside also, before wrapping. If reading
                // it.data.entityData.data throws, the catch returns Failure and the field keeps
                // its old value.
                return contentApi
                    .fetchMeditationCategories()
                    .also { meditationCategories = it.data.entityData.data }
                    .let { Success(it) }
            } catch (e: Exception) {
                return Failure(TimeFormatter.createFailure(e))
            }
        else
            return Failure(ClientRequestError.INSTANCE)
    }

    /**
     * Same pattern as fetchMeditationCategories, storing into meditations.
     */
    suspend fun fetchMeditations(): Result {
        if (connectivity.isConnected())
            try {
                return contentApi
                    .fetchMeditations()
                    .also { meditations = it.data.entityData.data }
                    .let { Success(it) }
            } catch (e: Exception) {
                return Failure(TimeFormatter.createFailure(e))
            }
        else
            return Failure(ClientRequestError.INSTANCE)
    }

    /**
     * Same pattern, storing into musicCategories.
     */
    suspend fun fetchMusicCategories(): Result {
        if (connectivity.isConnected())
            try {
                return contentApi
                    .fetchMusicCategories()
                    .also { musicCategories = it.data.entityData.data }
                    .let { Success(it) }
            } catch (e: Exception) {
                return Failure(TimeFormatter.createFailure(e))
            }
        else
            return Failure(ClientRequestError.INSTANCE)
    }

    /**
     * Same pattern, storing into musics, which mantras exposes.
     */
    suspend fun fetchMusics(): Result {
        if (connectivity.isConnected())
            try {
                return contentApi
                    .fetchMusics()
                    .also { musics = it.data.entityData.data }
                    .let { Success(it) }
            } catch (e: Exception) {
                return Failure(TimeFormatter.createFailure(e))
            }
        else
            return Failure(ClientRequestError.INSTANCE)
    }
}
