/*
 * Checks that ContentRepository, filled by ContentLoader, lists meditations and music by category
 * in the default locale's language, and that it sends nothing when there is no network. The
 * companion starts StandInContentServer once for the class, before MainApplication starts, so that
 * the Koin graph each test's application builds reads the server's address from
 * talbenex.content.url. The first test waits for that graph's own repository and then loads a
 * second repository under Russian; the second test points the property at a bare socket that only
 * counts connections.
 */
package app.auth

import android.os.Looper
import android.content.Context
import android.net.ConnectivityManager
import app.network.ConnectivityObserver
import app.result.ClientHolder
import app.result.ClientRequestError
import app.result.ContentApi
import app.result.Failure
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import model.DayTime
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class ContentCatalogueTest {

    companion object {
        /**
         * Set by startServer before any test instance exists; stopServer destroys the process,
         * waits for it and clears both URL properties.
         */
        private lateinit var server: StandInContentServer

        // Before MainApplication starts, so that the loader it starts asks the stand-in server, in English.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInContentServer()
            Locale.setDefault(Locale("en"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * JUnit makes the instance for each test after startServer has set English, so tearDown puts
     * back English rather than the JVM's own default.
     */
    private val defaultLocale = Locale.getDefault()

    // Built as ModuleDefinition's branch 20 builds it, over the client that ClientHolder holds.
    private fun repository() = ContentRepository(
        connectivity = ConnectivityObserver(RuntimeEnvironment.getApplication()),
        contentApi = ContentApi(ClientHolder.httpClient)
    )

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        // offline_no_request_is_made leaves the property on its closed socket; the next test's
        // application must find the server again.
        System.setProperty("talbenex.content.url", server.url)
        // The application of the next test starts Koin again, and the global context refuses a
        // second start.
        stopKoin()
    }

    @Test
    fun catalogue_loads_from_the_stand_in_server_by_category_in_the_locale_language() {
        val base = server.url

        // The program's own catalogue: the one in MainApplication's Koin graph, filled by the loader it starts.
        val repository = GlobalContext.get().get<ContentRepository>()
        // Up to 300 rounds of 50 ms real sleep plus 500 ms of main-looper time let the loader's
        // work and delays run; the loop stops once music categories appear.
        for (step in 1..300) {
            if (repository.musicsByCategory.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // 104 is active in Russian only and 106 has no isActive: neither is listed in English.
        assertEquals(
            listOf("Morning" to listOf("Gentle Wake-Up", "Set Your Intention"),
                "Calm" to listOf("Breath and Stillness"), "Sleep" to listOf("Restful Sleep"),
                "Focus" to listOf("One Point"), "Self-esteem" to listOf("Kind Words to Yourself")),
            repository.meditationsByCategory.map { (name, list) -> name to list.map { it.title } })
        // Morning's second meditation lasts 465 here and 480 under Russian, so durations are read
        // per language too.
        assertEquals(465, repository.meditationsByCategory[0].second[1].duration)
        assertEquals(listOf("Morning", "Day", "Evening", "Night"), repository.musicsByCategory.map { it.first })
        val night = repository.getMusicsByCategoryTime(DayTime.TIME_DAY_NIGHT)
        assertEquals("Night" to listOf("Night Rain", "Deep Sleep"), night.first to night.second.map { it.title })
        assertEquals("$base/files/music-a.wav", night.second[0].url)

        Locale.setDefault(Locale("ru"))
        val russian = repository()
        runBlocking { withTimeout(30_000) { ContentLoader(russian).load() } }
        // Seven items against English's six, in the same category order.
        assertEquals(
            listOf("Утро" to 2, "Спокойствие" to 2, "Сон" to 1, "Фокус" to 1, "Самооценка" to 1),
            russian.meditationsByCategory.map { (name, list) -> name to list.size })
        assertEquals(480, russian.meditationsByCategory[0].second[1].duration)
        assertEquals("Утро", russian.getMusicsByCategoryTime(DayTime.TIME_DAY_MORNINNG).first)
    }

    @Test
    fun offline_no_request_is_made() {
        val accepted = AtomicInteger()
        // Port 0 gives a free port; closing the socket at the end makes accept throw, runCatching
        // swallows it and the thread ends. The counter is atomic because that thread writes it.
        ServerSocket(0).use { socket ->
            thread(isDaemon = true) { runCatching { while (true) socket.accept().also { accepted.incrementAndGet() } } }
            System.setProperty("talbenex.content.url", "http://127.0.0.1:${socket.localPort}")
            val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)
            shadowOf(manager as ConnectivityManager).setActiveNetworkInfo(null)

            val repository = repository()
            assertEquals(Failure(ClientRequestError.INSTANCE), runBlocking { repository.fetchMusics() })
            // The loader keeps retrying every 500 ms while offline, and never reaches the network.
            assertNull(runBlocking { withTimeoutOrNull(1_200) { ContentLoader(repository).load() } })
            assertTrue(repository.meditationsByCategory.isEmpty() && repository.musicsByCategory.isEmpty())
            // No connection was accepted, so neither the fetch nor the loader reached the address.
            assertEquals(0, accepted.get())
        }
    }
}
