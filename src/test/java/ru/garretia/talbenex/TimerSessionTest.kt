/*
 * Runs one timer session end to end: the app starts with the first-run flag cleared, a TimerItem
 * built from the first catalogue meditation and a 6-second copy of the first sound is posted into
 * the timer fragment's ratesState, and play is pressed. The test then checks the audio service's
 * current track, state and repeat mode, and the sound the player fragment's own player holds.
 * After five more seconds it checks that both have stopped. The ContentServerRule class rule
 * serves the catalogue to the whole class, and stopKoin after the test clears the Koin graph the
 * app started.
 */
package ru.garretia.talbenex

import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import app.auth.ContentRepository
import app.auth.ContentServerRule
import app.playback.PlaybackStatus
import content.AchievementContentType
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.MetronomeModel
import ru.garretia.talbenex.data.model.TimerItem
import ru.garretia.talbenex.ui.PlayerFragment
import ru.garretia.talbenex.ui.main.FragmentTimer
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * Job 9's timer session, as the timer tab starts it (job 10 posts it to HomeViewModel.ratesState): its background
 * sound plays on the service as a looping mantra, its metronome sounds every interval on the player's own player, and
 * the session stops when the sound's time is up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimerSessionTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun the_background_sound_and_metronome_play_until_the_time_is_up() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the flag is stored before start reads the preferences.
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        val run = StartRun.Run(app).apply { start() }
        val catalogue = GlobalContext.get().get<ContentRepository>()
        // copy leaves the catalogue item as it is and changes only duration, so the five-second
        // wait after play is enough for the time to run out.
        val sound = catalogue.musicsByCategory[0].second[0].copy(duration = 6)
        // The third field is the asset name that the player's media item is expected to point at
        // below, with .mp3 added.
        val bowl = MetronomeModel("Bowl", "Чаша", "pediodic_sound_2", "bowl")
        val timer = (run.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FragmentTimer>().single()
        timer.guideViewModel.ratesState.value =
            TimerItem(catalogue.meditationsByCategory[0].second[0], arrayListOf(BackgroundItem(sound, bowl, 1)))
        run.play(listOf("wait 1", "tap play_button"))
        // PlayerFragment sits in a child fragment manager, so each top-level fragment's children
        // are flattened; single() fails the test if none or more than one is found.
        val player = (run.top as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PlayerFragment>().single()
        val service = run.service(AudioPlayerService::class.java)!!
        // Comparing two lists in one assertEquals shows all four values at once when it fails.
        assertEquals(listOf(sound.title, AchievementContentType.MANTRA, PlaybackStatus.PLAYING, Player.REPEAT_MODE_ONE),
            listOf(service.currentTrack!!.title, service.currentTrack!!.type, service.meditationState, service.meditationPlayer!!.repeatMode))
        assertEquals("asset:///pediodic_sound_2.mp3", player.mediaPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())

        run.play(listOf("wait 5"))
        // Pairing the two states checks that the service and the fragment both stopped.
        assertEquals(PlaybackStatus.STOPPED to PlaybackStatus.STOPPED, service.meditationState to player.playbackStatus)
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
