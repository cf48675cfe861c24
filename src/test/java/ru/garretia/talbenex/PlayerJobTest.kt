package ru.garretia.talbenex

import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import app.auth.PlaybackRepository
import app.storage.getItem
import app.auth.ContentServerRule
import app.model.AchievementScreen
import app.playback.PlaybackStatus
import app.talbenex.player.ProgressSeekListener
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.garretia.talbenex.ui.PlayerFragment
import ru.garretia.talbenex.ui.main.MainFragment
import ru.garretia.talbenex.workers.AudioPlayerService
import ui.screens.BaseActivity

/**
 * Jobs 8 and 9: a meditation started from the home feed plays on AudioPlayerService from the stand-in server, and the
 * service's state and position reach the player screen; a drag on the progress bar seeks; play pauses and resumes;
 * back stops it, saves the seconds listened and asks for the summary screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerJobTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun a_meditation_from_the_home_feed_plays_pauses_and_stops_with_its_listening_saved() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        val run = StartRun.Run(app).apply { start() }
        run.play(listOf("tap meditationTitle", "tap meditationStartButton", "back", "tap play_button", "wait 0.5"))
        val player = (run.top as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PlayerFragment>().single()
        val service = run.service(AudioPlayerService::class.java)!!
        assertTrue(service.currentTrack!!.url.startsWith(server.url))
        assertEquals(PlaybackStatus.PLAYING to PlaybackStatus.PLAYING, service.meditationState to player.playbackStatus)
        // A drag on the progress bar (its listener, as the bar calls it) seeks the service's player, here back to 1 s.
        ProgressSeekListener(player, service.currentTrack!!).onProgressChanged(player.binding.progressSeekBar, 1000, true)
        run.play(listOf("tap play_button"))
        assertEquals(1000L, service.meditationPlayer!!.currentPosition)
        assertEquals(PlaybackStatus.PAUSED to PlaybackStatus.PAUSED, service.meditationState to player.playbackStatus)
        // The position reaches the screen with the service's tick, and the seconds count towards the daily goal.
        run.play(listOf("tap play_button", "wait 2"))
        assertEquals(PlaybackStatus.PLAYING, player.playbackStatus)
        assertNotEquals("00:00", player.binding.positionText.text.toString())
        assertTrue(player.binding.fingerView.currentProgress > 0f)

        run.play(listOf("back", "wait 0.5"))
        assertEquals(PlaybackStatus.STOPPED, service.meditationState)
        val navigation = (run.top as BaseActivity).navigationDelegate.value
        assertEquals(AchievementScreen.SCREEN_PLAYER_ACHIEVEMENT, navigation.screenEvents.value.value!!.first)
        val today = Calendar.getInstance().run {
            val date = Triple(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
            clear()
            set(date.first, date.second, date.third)
            timeInMillis
        }
        val saved = { runBlocking { GlobalContext.get().get<PlaybackRepository>().database.statisticsDao().getItem(today, 1) } }
        run.until { saved() != null }
        assertTrue(saved()!!.listenTime > 0)
        // The summary's close leaves for the main screen, which does not open the player again.
        run.play(listOf("tap btn_close"))
        val host = (run.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is MainFragment)
    }

    /** The ambient playlist of the time of day streams from the stand-in server and crossfades to its next track. */
    @Test
    fun the_ambient_playlist_streams_and_crossfades_to_the_next_track() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        val run = StartRun.Run(app).apply { start() }
        // Without location the clock gives the time of day, and its playlist goes to the service.
        run.play(listOf("deny"))
        run.until { run.service(AudioPlayerService::class.java)?.streamPlayer?.isPlaying == true }
        val service = run.service(AudioPlayerService::class.java)!!
        val uri = { player: Player? -> player?.currentMediaItem?.localConfiguration?.uri.toString() }
        assertTrue(service.streamPlayer!!.isPlaying && uri(service.streamPlayer).startsWith(server.url + "/ambient/"))
        assertEquals(service.queue[0], uri(service.streamPlayer))
        // The 40 s tracks fade over to the next 30 s before their end.
        run.until { service.streamSecondaryPlayer!!.isPlaying && service.streamPlayer!!.volume < 1f }
        assertEquals(true to service.queue[1], service.streamSecondaryPlayer!!.isPlaying to uri(service.streamSecondaryPlayer))
        assertTrue(service.streamPlayer!!.volume < 1f)
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
