package ru.garretia.talbenex.ui.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import androidx.navigation.fragment.NavHostFragment
import app.adapters.JointMeditationAdapter
import app.adapters.JointMeditationViewHolder
import app.auth.FavouritesRepository
import app.auth.ContentServerRule
import app.breathing.HomeViewModel
import app.listeners.Analytics
import app.playback.PlaybackStatus
import app.playback.StreamState
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.R
import ru.garretia.talbenex.StartRun
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.StreamItem
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleHActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeSingleActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeTripleActivity
import ru.garretia.talbenex.ui.subscribes.SubscribesListActivity
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import ru.garretia.talbenex.views.menu.MeditationMenuDialog

/** Jobs 5 and 6: the main screen's home feed, started from the launcher on a later run, with the stand-in catalogue. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFeedTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        Analytics.isPremium = false
        stopKoin()
    }

    private fun start(): Pair<StartRun.Run, FragmentMain> {
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        val run = StartRun.Run(app, 3).apply { start() }
        val main = run.top as MainActivity
        return run to main.supportFragmentManager.fragments.filterIsInstance<FragmentMain>().single()
    }

    @Test
    fun the_home_feed_shows_the_catalogue_and_its_stream_card_follows_the_service() {
        val (run, home) = start()
        val repository = home.mainViewModel.apiRepository
        val meditations = repository.meditationsByCategory.flatMap { it.second }.map { it.title }
        val quotes = app.assets.open("contentQuotes.txt").bufferedReader().readText()
        assertTrue(quotes.contains(home.binding.titleText.text.lines().first()))
        // The meditation of the day, the joint meditation and the "try" card come from the catalogue.
        assertTrue(home.meditationsAdapter.items.isNotEmpty())
        assertTrue(home.meditationsAdapter.items.all { (it as MeditationModel).title in meditations })
        assertTrue(home.jointMeditationsAdapter.meditationItem!!.title in meditations)
        assertTrue((home.tryMeditationsAdapter.data as MeditationModel).title in meditations)
        assertEquals(6, home.exercisesAdapter.items.size)
        val mantras = repository.musicsByCategory.flatMap { it.second }
        val shown = home.mantrasAdapter.data as List<*>
        assertTrue(shown.isNotEmpty() && mantras.containsAll(shown))

        // The card asks the running AudioPlayerService to pause the stream and shows the state that it reports.
        run.play(listOf("tap streamCard", "wait 1"))
        assertEquals(StreamState.STREAM_PAUSED, (home.streamAdapter.data as StreamItem).state)
        // The goal bar's navigation event opens the daily target in the main graph; back closes the app as coded.
        val main = run.top as MainActivity
        run.play(listOf("tap fingerBarView"))
        val host = main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        assertEquals(R.id.targetFragment, host.navController.currentDestination?.id)
        run.play(listOf("back"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun a_menus_favourite_adds_the_item_to_room_and_a_second_tap_removes_it() {
        val (run, home) = start()
        val favourites: FavouritesRepository = GlobalContext.get().get()
        run.play(listOf("tap meditationTitle"))
        val dialogs = home.childFragmentManager
        val meditation = dialogs.fragments.filterIsInstance<MeditationMenuDialog>().single().meditation!!
        // Each tap is written on the database's threads: the favourite's row is awaited, then checked.
        fun tap(button: String, expected: Boolean, saved: suspend () -> Boolean?) {
            run.play(listOf("tap $button"))
            run.until { runBlocking { saved() } == expected }
            assertEquals(expected, runBlocking { saved() })
        }
        tap("meditationFavouriteButton", true) { favourites.isMeditationFavourite(meditation).first() }
        tap("meditationFavouriteButton", false) { favourites.isMeditationFavourite(meditation).first() }
        run.play(listOf("back"))

        run.play(listOf("tap mantraTitle"))
        val mantra: MantraModel = dialogs.fragments.filterIsInstance<MantraMenuDialog>().single().mantra!!
        tap("mantraFavouriteButton", true) { favourites.isMantraFavourite(mantra).first() }
        tap("mantraFavouriteButton", false) { favourites.isMantraFavourite(mantra).first() }
    }

    @Test
    fun the_joint_meditation_opens_the_paywall_unless_the_user_is_premium() {
        val (_, home) = start()
        // A joint row that is not in compact mode, as JointMeditationAdapter builds it, on the feed's joint player.
        val holder = JointMeditationAdapter(home, false)
            .onCreateViewHolder(home.binding.recyclerView, 0) as JointMeditationViewHolder
        val joint = home.jointMeditationsAdapter
        holder.bind(home, joint.meditationItem!!, Handler(Looper.getMainLooper()), joint.imageLoader, joint.items, null)
        shadowOf(app).clearNextStartedActivities()

        holder.binding.startButton2.performClick()
        val paywalls = listOf(
            SubscribeDoubleVActivity::class.java, SubscribeDoubleHActivity::class.java,
            SubscribeTripleActivity::class.java, SubscribeSingleActivity::class.java, SubscribesListActivity::class.java
        )
        val paywall = paywalls[RemoteConfigProvider.paywallScreen().ordinal]
        assertEquals(paywall.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(PlaybackStatus.STOPPED, holder.playState)

        Analytics.isPremium = true
        holder.binding.startButton2.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(PlaybackStatus.PLAYING, holder.playState)
    }

    @Test
    fun the_daily_target_is_restored_on_the_same_day_and_reset_on_a_new_one() {
        val prefs = app.getSharedPreferences("preferences", 0)
        val today = DateFormat.format("d", Date()).toString().toInt()
        prefs.edit().putInt("KEY_TODAY_TARGET_TIME", 300).putInt("KEY_TODAY_LAST_DAY", today).commit()
        val viewModel: HomeViewModel = GlobalContext.get().get()
        viewModel.resetDailyTarget()
        assertEquals(300, viewModel.getTargetTime())
        prefs.edit().putInt("KEY_TODAY_LAST_DAY", today % 28 + 1).commit()
        viewModel.resetDailyTarget()
        assertEquals(0, viewModel.getTargetTime())
        assertEquals(0, prefs.getInt("KEY_TODAY_TARGET_TIME", -1))
        // The same day of a month before is a new day too.
        val monthAgo = DateFormat.format("yyyyMMdd", Calendar.getInstance().apply { add(Calendar.MONTH, -1) }).toString()
        prefs.edit().putInt("KEY_TODAY_TARGET_TIME", 300).putInt("KEY_TODAY_LAST_DAY", today).putString("KEY_TODAY_LAST_DATE", monthAgo).commit()
        viewModel.resetDailyTarget()
        assertEquals(0, viewModel.getTargetTime())
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
