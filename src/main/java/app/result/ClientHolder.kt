package app.result

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.postgrest.Postgrest
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json

/**
 * The app's network clients, built on first use.
 */
object ClientHolder {

    /** Supabase sign-in and profiles (AuthRepository). */
    val client: SupabaseClient by lazy {
        createSupabaseClient("https://project.supabase.example", "anon-key") {
            install(Auth)
            install(Postgrest)
        }
    }

    /**
     * Ktor client for ContentApi: JSON bodies, and requests to api.content.example go to the base
     * URL in the system property talbenex.content.url when it is set (runs and tests).
     */
    val httpClient: HttpClient by lazy {
        HttpClient(OkHttp) {
            install(ContentNegotiation) { json() }
            install(createClientPlugin("ContentUrl") {
                onRequest { request, _ ->
                    val base = System.getProperty("talbenex.content.url")
                    if (base != null && request.url.host == "api.content.example") {
                        val target = Url(base)
                        request.url.protocol = target.protocol
                        request.url.host = target.host
                        request.url.port = target.port
                    }
                }
            })
        }
    }
}
