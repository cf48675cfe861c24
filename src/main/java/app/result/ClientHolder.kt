package app.result

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.MemorySessionManager
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.serializer.KotlinXSerializer
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor

/**
 * The app's network clients, built on first use.
 */
object ClientHolder {

    /**
     * Supabase sign-in and profiles (AuthRepository); requests to project.supabase.example go to the
     * base URL in the system property talbenex.auth.url when it is set (runs and tests). The session
     * is kept in memory: the library's JVM build would keep it in the host's user preferences.
     */
    val client: SupabaseClient by lazy {
        createSupabaseClient("https://project.supabase.example", "anon-key") {
            install(Auth) { sessionManager = MemorySessionManager() }
            install(Postgrest)
            // A profiles row may hold more columns than SupabaseUser reads.
            defaultSerializer = KotlinXSerializer(Json { ignoreUnknownKeys = true })
            httpEngine = OkHttp.create { addInterceptor(baseUrlSetting("project.supabase.example", "talbenex.auth.url")) }
        }
    }

    /**
     * Ktor client for ContentApi: JSON bodies, and requests to api.content.example go to the base
     * URL in the system property talbenex.content.url when it is set (runs and tests).
     */
    val httpClient: HttpClient by lazy {
        HttpClient(OkHttp) {
            install(ContentNegotiation) { json() }
            engine { addInterceptor(baseUrlSetting("api.content.example", "talbenex.content.url")) }
        }
    }

    /** Sends the requests to [host] to the base URL that the system property [name] holds, when it is set. */
    private fun baseUrlSetting(host: String, name: String) = Interceptor { chain ->
        val base = System.getProperty(name)?.toHttpUrl()
        val url = chain.request().url
        chain.proceed(if (base == null || url.host != host) chain.request() else chain.request().newBuilder()
            .url(url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()).build())
    }
}
