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
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.api.MeditationCategory
import ru.garretia.talbenex.data.model.api.Meditation
import ru.garretia.talbenex.data.model.api.Music
import ru.garretia.talbenex.data.model.api.MusicCategory

/**
 * Each fetch replaces its field only on success; after a failure the field keeps its previous
 * value.
 */
class ContentRepository(
    private val connectivity: Connectivity,
    private val talbenexAPI: ContentApi
) {
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * These lists start empty and are replaced wholesale by the fetch methods.
     */
    var meditationCategories: List<MeditationCategory> = listOf()
    var meditationsByCategory: ArrayList<Pair<String, List<MeditationModel>>> = arrayListOf()
    var meditations: List<Meditation> = listOf()
    var musicCategories: List<MusicCategory> = listOf()
    var musics: List<Music> = listOf()

    /**
     * Filled by ContentLoader rather than by the fetch methods here.
     */
    var musicsByCategory: ArrayList<Pair<String, List<MantraModel>>> = arrayListOf()

    /**
     * Without a connection no request is made and ClientRequestError is returned. Any exception,
     * including one thrown while reading the payload, becomes a Failure.
     */
    suspend fun fetchMeditationCategories(): Result {
        if (connectivity.isConnected())
            try {
                return talbenexAPI
                    .fetchMeditationCategories()
                    .also { meditationCategories = it.data.entityData.data }
                    .let { Success(it) }
            } catch (e: Exception) {
                return Failure(TimeFormatter.createFailure(e))
            }
        else
            return Failure(ClientRequestError.INSTANCE)
    }

    suspend fun fetchMeditations(): Result {
        if (connectivity.isConnected())
            try {
                return talbenexAPI
                    .fetchMeditations()
                    .also { meditations = it.data.entityData.data }
                    .let { Success(it) }
            } catch (e: Exception) {
                return Failure(TimeFormatter.createFailure(e))
            }
        else
            return Failure(ClientRequestError.INSTANCE)
    }

    suspend fun fetchMusicCategories(): Result {
        if (connectivity.isConnected())
            try {
                return talbenexAPI
                    .fetchMusicCategories()
                    .also { musicCategories = it.data.entityData.data }
                    .let { Success(it) }
            } catch (e: Exception) {
                return Failure(TimeFormatter.createFailure(e))
            }
        else
            return Failure(ClientRequestError.INSTANCE)
    }

    suspend fun fetchMusics(): Result {
        if (connectivity.isConnected())
            try {
                return talbenexAPI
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
