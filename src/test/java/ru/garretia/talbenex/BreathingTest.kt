/*
 * Drives the app under Robolectric from a later start to the home feed, then works the breathing
 * exercise and the achievement summary by playing scripted steps and advancing the main looper's
 * clock. Every test begins with start(), which clears the first-run flag before launching, so
 * onboarding is skipped. Results are read from three places: the fragment the nav host shows, raw
 * SQL on the Koin-provided database, and shared preferences. Koin is stopped after each test so
 * the next launch builds its own container, and one ContentServerRule spans the whole class.
 */
package ru.garretia.talbenex

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.auth.ContentRepository
import app.auth.ContentServerRule
import app.model.AchievementScreen
import com.willy.ratingbar.BaseRatingBar
import content.AchievementContentType
import java.time.Duration
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import ru.garretia.talbenex.ui.AchievementFragment
import ru.garretia.talbenex.ui.ExerciseFragment
import ru.garretia.talbenex.ui.main.MainActivity
import ru.garretia.talbenex.ui.main.MainFragment

/** Jobs 11 and 12: the breathing exercise from the home feed and the session summary, on a later run. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BreathingTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    private fun start(): StartRun.Run {
        // commit writes synchronously, so the flag is stored before the app reads it at launch.
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        // After a 3 s wait, drags the main scroll view 120 up before any test step runs.
        return StartRun.Run(app, 3).apply { start(); play(listOf("wait 3", "drag mainScrollview 0 -120")) }
    }

    /**
     * The primary fragment of the nav host in MainActivity's container; the cast fails if another
     * activity is on top.
     */
    private fun StartRun.Run.shown() = ((top as MainActivity).supportFragmentManager.findFragmentById(R.id.container)
        as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /**
     * Advances the main looper's simulated clock by n seconds, running every task due within that
     * span.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    /**
     * Queries the app's own database from Koin and returns column 0 of each row as a string, in
     * cursor order; use closes the cursor.
     */
    private fun rows(sql: String, vararg args: Any): List<String> =
        GlobalContext.get().get<TalbeNexDatabase>().openHelper.readableDatabase.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    @Test
    fun an_exercise_breathes_with_the_stick_asks_before_stopping_and_its_end_saves_the_day_and_opens_the_summary() {
        val run = start()
        run.play(listOf("tap exerciseTitle", "tap exerciseStartButton", "wait 2"))
        val exercise = run.shown() as ExerciseFragment
        assertEquals("Inhale", exercise.binding.tvBreath.text.toString())
        // The exercise's private media player, read by reflection.
        val stick = ReflectionHelpers.getField<MediaPlayer>(exercise, "mediaPlayer")
        // The engine's first inhale has sounded the stick (a second long for the host).
        assertTrue(shadowOf(stick).state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED))
        // Back asks for confirmation; answering No must keep the same exercise running and on
        // screen.
        run.play(listOf("back", "tap \"No\""))
        assertTrue(exercise.isRunning && run.shown() === exercise)
        // Ten minutes: the stop is pressed on the tick that reaches zero, before that tick is counted.
        repeat(600) { seconds(1) }
        // Polled, because the screen change and the two table writes need not finish in the same
        // step.
        run.until { run.shown() is AchievementFragment && rows("SELECT listen_time FROM statistics").isNotEmpty() && rows("SELECT token FROM history").isNotEmpty() }
        val summary = run.shown() as AchievementFragment
        run.until { summary.requireView().requireViewById<TextView>(R.id.tv_listen_count).text.toString() == "1" }
        assertEquals(View.GONE, summary.requireView().requireViewById<View>(R.id.rating_bar).visibility)
        // 599 rather than 600: ten minutes of ticks, less the final tick that is not counted.
        assertEquals(listOf("599"), rows("SELECT listen_time FROM statistics"))
        // The day's running total in preferences takes the same 599 as the stored listen time.
        assertEquals(599, app.getSharedPreferences("preferences", 0).getInt("KEY_TODAY_TARGET_TIME", 0))
        // The type column holds the enum's ordinal, so the filter passes EXERCISE.ordinal.
        assertEquals(listOf("FULL BREATHING"), rows("SELECT token FROM history WHERE type = ?", AchievementContentType.EXERCISE.ordinal))
        assertEquals("1", summary.requireView().requireViewById<TextView>(R.id.tv_listen_count).text.toString())
    }

    @Test
    fun each_level_gives_its_inhale_hold_exhale_and_hold_lengths() {
        val run = start()
        // Full breathing's levels: inhale, hold, exhale and hold in seconds.
        val levels = mapOf("firstButton" to listOf(2, 4, 2, 4), "secondButton" to listOf(3, 6, 3, 6), "thirdButton" to listOf(4, 8, 4, 8))
        for ((button, lengths) in levels) {
            run.play(listOf("tap exerciseTitle", "tap $button", "tap exerciseStartButton", "wait 2"))
            val exercise = run.shown() as ExerciseFragment
            // Samples the breath label once per simulated second for a minute; the longest level's
            // cycle is 4+8+4+8 = 24 s, so five runs always fit.
            val titles = (1..60).map { seconds(1); exercise.binding.tvBreath.text.toString() }
            // Runs of one title, the first cut short by the start of the count: inhale, then hold, exhale, hold, inhale.
            val runs = titles.fold(mutableListOf<Pair<String, Int>>()) { acc, t ->
                acc.apply { if (lastOrNull()?.first == t) set(size - 1, t to last().second + 1) else add(t to 1) }
            }
            assertEquals(listOf("Inhale", "Hold", "Exhale", "Hold", "Inhale"), runs.take(5).map { it.first })
            // subList(1, 5) skips the truncated first inhale; for secondButton the next four runs
            // last 3, 6, 3 and 6 samples.
            assertEquals(lengths, runs.subList(1, 5).map { it.second })
            // Back then Yes stops the exercise and returns to the feed for the next level.
            run.play(listOf("back", "tap \"Yes\""))
        }
    }

    @Test
    fun the_summary_shows_the_counters_and_saves_the_rating_that_its_next_visit_reads_back() {
        val run = start()
        // 600 s of listening, which the summary shows as a count of 1 and a time of 10.
        run.play(listOf("listen 600"))
        // The first meditation of the first category in the catalogue, passed to the summary as
        // its content.
        val meditation = GlobalContext.get().get<ContentRepository>().meditationsByCategory.flatMap { it.second }.first()
        // As the player's back opens it.
        fun open(): AchievementFragment {
            // Kept so the wait below can tell a newly opened summary from the fragment shown
            // before it.
            val before = run.shown()
            (run.top as MainActivity).navigationDelegate.value.navigate(AchievementScreen.SCREEN_PLAYER_ACHIEVEMENT, Bundle().apply {
                putSerializable("EXTRA_TYPE", AchievementContentType.MEDITATION)
                putString("EXTRA_FROM", "main")
                putParcelable("EXTRA_CONTENT", meditation)
            })
            // The counters are read from the database.
            run.until { run.shown().let { it !== before && (it as? AchievementFragment)?.view?.findViewById<TextView>(R.id.tv_listen_time)?.text.toString() == "10" } }
            return run.shown() as AchievementFragment
        }
        val first = open()
        val view = first.requireView()
        assertEquals(listOf("1", "10"), listOf(R.id.tv_listen_count, R.id.tv_listen_time).map { view.requireViewById<TextView>(it).text.toString() })
        // The 30 px drag on the rating bar sets the rating asserted as 4 below; close then leaves
        // the screen.
        run.play(listOf("drag rating_bar 30 0", "tap btn_close"))
        // Close leaves the summary for the main screen.
        assertTrue(run.shown() is MainFragment)
        val type = AchievementContentType.MEDITATION.ordinal
        // Polled until both tables hold a row, since the rating need not be written by the time
        // close returns.
        run.until { rows("SELECT rate FROM rates").isNotEmpty() && rows("SELECT rate FROM favourites_meditations").isNotEmpty() }
        // The rate row is keyed by the content type's ordinal and the meditation's url as token.
        assertEquals(listOf(4f), rows("SELECT rate FROM rates WHERE type = ? AND token = ?", type, meditation.url).map { it.toFloat() })
        // The summary keeps the meditation in favourites, so its favourite row takes the rating too.
        assertEquals(listOf(4f), rows("SELECT rate FROM favourites_meditations").map { it.toFloat() })
        val next = open()
        // A fresh summary instance, so the rating below must come from storage, not from the first
        // screen's state.
        assertNotSame(first, next)
        run.until { next.requireView().requireViewById<BaseRatingBar>(R.id.rating_bar).rating > 0f }
        assertEquals(4f, next.requireView().requireViewById<BaseRatingBar>(R.id.rating_bar).rating)
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
