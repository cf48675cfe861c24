/*
 * Exercises the Room database that the Koin graph builds, through the repositories, DAOs,
 * generated callables and view models the app uses. Each test takes the database from
 * GlobalContext before it runs, then closes it and stops Koin afterwards. The tests cover the
 * generated implementation and its schema hash, statistics rows merged by day and type with their
 * count and sum flows, and history counts per token. They also cover rate upserts read through
 * RateLoadAction, favourites with their rate column, the meditation view model's favourite
 * sections, and the zero rows the streak writes for missed days.
 */
package ru.garretia.talbenex.data.local

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import org.robolectric.RuntimeEnvironment
import app.auth.FavouritesRepository
import app.auth.HistoryRepository
import app.auth.PlaybackRepository
import app.auth.SessionRepository
import android.os.Looper
import app.breathing.HomeViewModel
import app.breathing.MeditationsViewModel
import app.breathing.collectAllFavourites
import app.breathing.countStreak
import app.data.dao.RateQueryCallable
import app.model.GraphViewItem
import app.model.HistoryItem
import app.preferences.DailyPreferences
import app.statistics.QueryCallable
import app.storage.getGraphItems
import app.storage.getItem
import content.AchievementContentType
import crashreport.FavouriteMantraEntity
import crashreport.FavouriteMeditationEntity
import favourites.FavouriteRateCallable
import java.util.Calendar
import coroutines.getRate
import coroutines.getRateEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import app.breathing.FavouritesViewModel
import app.breathing.RateLoadAction
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel

@RunWith(RobolectricTestRunner::class)
class TalbeNexDatabaseTest {

    /**
     * Set in openDatabase before every test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var database: TalbeNexDatabase

    @Before
    fun openDatabase() {
        // The database that MainApplication's Koin graph builds (ModuleDefinition kind 6).
        database = GlobalContext.get().get()
    }

    @After
    fun closeDatabase() {
        database.close()
        stopKoin()
    }

    @Test
    fun the_implementation_is_the_one_room_loads_by_name_and_opens_the_schema() {
        // Room's builder looks up the generated class by this name, so the _Impl class must exist
        // under the database's package and name.
        assertEquals("ru.garretia.talbenex.data.local.TalbeNexDatabase_Impl", database.javaClass.name)
        // Room keeps a single row with id 42 in room_master_table holding the schema's identity
        // hash, which it compares when the database opens.
        val cursor = database.openHelper.readableDatabase.query("SELECT identity_hash FROM room_master_table WHERE id = 42")
        cursor.use {
            it.moveToFirst()
            assertEquals("563dbfc53e78f4786284120b45ed8ba8", it.getString(0))
        }
    }

    @Test
    fun statistics_rows_are_written_merged_by_day_and_type_and_read_back() = runBlocking {
        val playback = PlaybackRepository(database)
        // With no row yet, getLast answers the current time, so no missed day is counted.
        val before = System.currentTimeMillis()
        assert(playback.getLast() >= before)

        // A fixed millisecond timestamp; 86_400_000 ms is one day, so the third entry falls on the
        // day before.
        val day = 1_700_000_000_000L
        // Two entries for the same day and type 3 merge into one row: 120 + 30 gives the 150
        // checked below.
        playback.savePlaybackEntry(GraphViewItem(null, 3, day, 120))
        playback.savePlaybackEntry(GraphViewItem(null, 3, day, 30))
        playback.savePlaybackEntry(GraphViewItem(null, 1, day - 86_400_000L, 0))

        val dao = database.statisticsDao()
        val merged = dao.getItem(day, 3)
        assertNotNull(merged!!.id)
        assertEquals(3, merged.type)
        assertEquals(day, merged.timestamp)
        assertEquals(150, merged.listenTime)
        // No row of type 2 was written for this day, so the lookup gives null.
        assertNull(dao.getItem(day, 2))
        // With rows present, getLast answers the newest row's timestamp instead of the current
        // time.
        assertEquals(day, playback.getLast())

        // The earlier day's row is expected first, and the merged row appears only once.
        assertEquals(
            listOf(GraphViewItem(null, 1, day - 86_400_000L, 0), GraphViewItem(null, 3, day, 150)),
            dao.getGraphItems().first()
        )
        // The flows of SessionCountLoadAction and TotalListenTimeLoadAction (QueryCallable kinds 0 and 1).
        val sessions = CoroutinesRoom.createFlow(
            dao.database, false, arrayOf("statistics"),
            QueryCallable(dao, RoomSQLiteQuery.acquire("SELECT count(*) FROM statistics WHERE listen_time > 0", 0), 0)
        ).first()
        // Only the merged row has listen_time above 0; the zero row of the day before is not
        // counted, giving 1.
        assertEquals(1, sessions)
        val total = CoroutinesRoom.createFlow(
            dao.database, false, arrayOf("statistics"),
            QueryCallable(dao, RoomSQLiteQuery.acquire("SELECT SUM(listen_time) FROM statistics", 0), 1)
        ).first()
        // The sum over both rows is 150 + 0 = 150.
        assertEquals(150, total)
    }

    @Test
    fun history_rows_are_written_and_counted_per_token() = runBlocking {
        val history = HistoryRepository(database)
        val type = AchievementContentType.MEDITATION.ordinal
        // Token a is written twice and b once as meditations; c is a mantra, so it is kept out of
        // the meditation counts.
        history.insertHistory(HistoryItem("https://files.audio-host.example/a.mp3", type))
        history.insertHistory(HistoryItem("https://files.audio-host.example/a.mp3", type))
        history.insertHistory(HistoryItem("https://files.audio-host.example/b.mp3", type))
        history.insertHistory(HistoryItem("https://files.audio-host.example/c.mp3", AchievementContentType.MANTRA.ordinal))

        // Sorting by token makes the comparison independent of the order in which the rows come
        // back.
        val counts = history.getHistoryCounts(AchievementContentType.MEDITATION).first().sortedBy { it.token }
        assertEquals(
            listOf(
                ListenedHistoryItem("https://files.audio-host.example/a.mp3", 2),
                ListenedHistoryItem("https://files.audio-host.example/b.mp3", 1)
            ),
            counts
        )
        val dao = database.historyDao()
        // b was the last meditation row inserted, while a, with two rows, is the most frequent.
        assertEquals("https://files.audio-host.example/b.mp3", dao.latestToken(type))
        assertEquals("https://files.audio-host.example/a.mp3", dao.frequentToken(type))
        // Either meditation token may be picked, so only a non-null result is checked.
        assertNotNull(dao.randomToken(type))
        // No EXERCISE rows exist, so the lookup gives null.
        assertNull(dao.latestToken(AchievementContentType.EXERCISE.ordinal))
    }

    @Test
    fun rates_rows_are_written_updated_and_read_back() = runBlocking {
        val sessions = SessionRepository(database)
        val type = AchievementContentType.MANTRA.ordinal
        val token = "https://files.audio-host.example/mantra.mp3"
        sessions.insertSession(type, token, 4f)
        val dao = database.ratesDao()
        val first = dao.getRateEntity(type, token)!!
        assertEquals(4f, first.rate)
        assertEquals(token, first.token)

        // A second rate for the same pair updates the row instead of adding one.
        sessions.insertSession(type, token, 5f)
        val second = dao.getRateEntity(type, token)!!
        // The same id shows that the row was updated in place; the rate is now 5.
        assertEquals(first.id, second.id)
        assertEquals(5f, dao.getRate(type, token))
        assertNull(dao.getRate(type, "https://files.audio-host.example/other.mp3"))

        // RateLoadAction, as the program runs it for a screen, gives the stored rate, and 0 for a pair without a row.
        val screen = GlobalContext.get().get<FavouritesViewModel>()
        // The call is bounded to one second and gives null instead of throwing on timeout, so the
        // state is read either way.
        withTimeoutOrNull(1_000) { RateLoadAction(screen, AchievementContentType.MANTRA, token).run() }
        assertEquals(5f, screen.rateState.value)
        withTimeoutOrNull(1_000) {
            RateLoadAction(screen, AchievementContentType.MANTRA, "https://files.audio-host.example/none.mp3").run()
        }
        // The none.mp3 pair has no row, so the state becomes 0.
        assertEquals(0f, screen.rateState.value)
    }

    @Test
    fun favourite_mantras_and_meditations_are_added_rated_and_removed() = runBlocking {
        val favourites = FavouritesRepository(database)
        val mantra = MantraModel("Om", "", "om", "https://files.audio-host.example/om.mp3", 60)
        val mantras = database.favouritesMantrasDao()
        // Inserting the favourite row makes isMantraFavourite's flow give true.
        mantras.setMantra(FavouriteMantraEntity(mantra))
        assertEquals(true, favourites.isMantraFavourite(mantra).first())
        assertEquals(listOf(mantra), mantras.getAll().first())
        // RateUpdateAction's write into the favourite row (kind 0: mantras).
        CoroutinesRoom.execute(mantras.database, true, FavouriteRateCallable(mantras, 4f, mantra, 0))
        // The rate is read back with a raw query on favourites_mantras.
        database.openHelper.readableDatabase.query("SELECT rate FROM favourites_mantras").use {
            it.moveToFirst()
            assertEquals(4f, it.getFloat(0))
        }
        // After the delete, the favourite flag is false and the list is empty.
        mantras.deleteByMantra(mantra)
        assertEquals(false, favourites.isMantraFavourite(mantra).first())
        assertEquals(emptyList<MantraModel>(), mantras.getAll().first())

        val meditation = MeditationModel("Calm", "https://files.audio-host.example/calm.mp3", "calm", 600, "")
        val meditations = database.favouritesMeditationsDao()
        meditations.insert(FavouriteMeditationEntity(meditation))
        assertEquals(true, favourites.isMeditationFavourite(meditation).first())
        assertEquals(listOf(meditation), favourites.favourites().first())
        // Before the rate is written, no favourite meditation matches 5.
        assertEquals(emptyList<MeditationModel>(), meditations.getByRate(5f).first())
        // Kind 1 aims the rate write at the meditation favourites.
        CoroutinesRoom.execute(meditations.database, true, FavouriteRateCallable(meditations, 5f, meditation, 1))
        assertEquals(listOf(meditation), meditations.getByRate(5f).first())
        meditations.deleteByMeditation(meditation)
        assertEquals(false, favourites.isMeditationFavourite(meditation).first())
        // After the delete, the favourites flow is empty.
        assertEquals(emptyList<MeditationModel>(), favourites.flow().first())
    }

    @Test
    fun the_meditations_collectors_list_the_favourites_in_sections_one_after_another() {
        val meditation = MeditationModel("Calm", "https://files.audio-host.example/calm.mp3", "calm", 600, "")
        val meditations = database.favouritesMeditationsDao()
        runBlocking {
            meditations.insert(FavouriteMeditationEntity(meditation))
            // Rated 5, the meditation is expected in both the favourites section and the top-rated
            // section below.
            CoroutinesRoom.execute(meditations.database, true, FavouriteRateCallable(meditations, 5f, meditation, 1))
        }
        // The view model that FragmentMain hands to the collectors; its random pick of the meditation of the
        // day falls back on the sections by time of day and by subject.
        val viewModel: MeditationsViewModel = GlobalContext.get().get()
        // Five time-of-day sections and one subject section give the random pick something to
        // choose from.
        viewModel.recommendsByTime.addAll(List(5) { "Time $it" to listOf(meditation) })
        viewModel.recommendsBySubject.add("Calm" to listOf(meditation))
        // Kind 1 (all favourites) launches kind 0 (rated 5), which launches kind 2 (not yet listened).
        viewModel.scope.launch { viewModel.collectAllFavourites(RuntimeEnvironment.getApplication()) }
        // Each round runs the main looper's pending tasks and then waits 20 ms, for at most 100
        // rounds (about two seconds). The loop stops as soon as three sections are listed.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.musicList.size == 3) break
            Thread.sleep(20)
        }
        // The sections are expected in launch order, with the third one empty.
        assertEquals(
            listOf("Your favourites" to listOf(meditation), "Your top rated" to listOf(meditation), "Not listened yet" to emptyList()),
            viewModel.musicList
        )
        // The home feed's meditation of the day: always a (title, meditations) pair.
        assertEquals(listOf(meditation), (viewModel.favouritesLiveData.value as Pair<*, *>).second)
        // Cancelling the scope stops its collectors before closeDatabase runs.
        viewModel.scope.cancel()
    }

    @Test
    fun the_streak_fills_missed_days_with_zero_rows() = runBlocking {
        val playback = PlaybackRepository(database)
        // Clearing the calendar and setting only the date gives today's local midnight. daysAgo
        // clones it and steps back n days, so every timestamp is a midnight.
        val calendar = Calendar.getInstance()
        val (year, month, day) = Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        calendar.clear()
        calendar.set(year, month, day)
        fun daysAgo(n: Int) = (calendar.clone() as Calendar).apply { set(year, month, day); add(Calendar.DAY_OF_MONTH, -n) }.timeInMillis
        // A single row of type 3, three days ago, is the last row before the streak is counted.
        playback.savePlaybackEntry(GraphViewItem(null, 3, daysAgo(3), 60))

        // StreakCounter writes one zero row for each whole day between the last row and today,
        // going back from yesterday; the last row's own day gets none.
        val context = RuntimeEnvironment.getApplication()
        // countStreak runs directly on a HomeViewModel built over the same database.
        HomeViewModel(DailyPreferences(context), playback, HistoryRepository(database), SessionRepository(database)).countStreak()
        // Days two and one ago get zero rows of type 1; today and the last row's own day get none.
        assertEquals(
            listOf(
                GraphViewItem(null, 3, daysAgo(3), 60),
                GraphViewItem(null, 1, daysAgo(2), 0), GraphViewItem(null, 1, daysAgo(1), 0)
            ),
            database.statisticsDao().getGraphItems().first()
        )
        // The newest row is now yesterday's zero row, so getLast answers yesterday's midnight.
        assertEquals(daysAgo(1), playback.getLast())
    }
}
