/*
 * Fetches four content collections through the injected Ktor HttpClient, each method making one
 * GET to a fixed entity path and converting the body into a ResponseWrapper around the matching
 * response type. Each call suspends until the body has been read, and exceptions from the request
 * or the conversion are not caught here, so they reach the caller.
 */
package app.result

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import ru.garretia.talbenex.data.model.api.MeditationCategoryResponse
import ru.garretia.talbenex.data.model.api.MeditationsResponse
import ru.garretia.talbenex.data.model.api.MusicCategoryResponse
import ru.garretia.talbenex.data.model.api.MusicsResponse
import ru.garretia.talbenex.data.model.api.ResponseWrapper

class ContentApi(
    val client: HttpClient,
) {

    /**
     * The four methods differ only in the entity path requested and the type the body is converted
     * to.
     */
    suspend fun fetchMeditationCategories(): ResponseWrapper<MeditationCategoryResponse> {
        return client.get("https://api.content.example/entity/43")
            .body<ResponseWrapper<MeditationCategoryResponse>>()
    }

    suspend fun fetchMeditations(): ResponseWrapper<MeditationsResponse> {
        return client.get("https://api.content.example/entity/11")
            .body<ResponseWrapper<MeditationsResponse>>()
    }

    suspend fun fetchMusicCategories(): ResponseWrapper<MusicCategoryResponse> {
        return client.get("https://api.content.example/entity/45")
            .body<ResponseWrapper<MusicCategoryResponse>>()
    }

    suspend fun fetchMusics(): ResponseWrapper<MusicsResponse> {
        return client.get("https://api.content.example/entity/44")
            .body<ResponseWrapper<MusicsResponse>>()
    }
}
