package ru.garretia.talbenex.workers

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.telephony.TelephonyManager
import androidx.media3.common.Player
import app.audio.PlayerEventListener
import app.auth.PlaybackRepository
import app.storage.getItem
import app.auth.StandInContentServer
import app.playback.PlaybackStatus
import app.playback.StreamState
import app.source.DispatchTask
import content.AchievementContentType
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import media.AudioFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import playback.SessionCallback
import org.junit.After
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.model.RemotePreview

/**
 * The service starts, builds its session and players, and its notification opens MainActivity
 * and carries the play/pause and close buttons. The session callback's pause reaches the meditation state.
 */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerServiceTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun start_builds_session_and_notification() {
        val controller = Robolectric.buildService(AudioPlayerService::class.java).create()
        val service = controller.get()
        service.onStartCommand(Intent(), 0, 1)
        val session = service.mediaSessionHelper!!
        val metadata = MediaMetadataCompat.Builder().putText(MediaMetadataCompat.METADATA_KEY_TITLE, "Calm").build()
        val notification = service.buildNotification(metadata, PlaybackStatus.PLAYING, session.sessionToken)
        assertEquals(2, notification.actions.size)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("ru.garretia.talbenex.ui.main.MainActivity", opened.component!!.className)

        service.meditationState = PlaybackStatus.PLAYING
        // What the session calls for a pause (Robolectric's session does not route its controller).
        SessionCallback(1, service).onPause()
        assertEquals(PlaybackStatus.PAUSED, service.meditationState)
        controller.destroy()
    }

    /**
     * The 1 s tick counts seconds: every 15th while the stream plays is saved as the stream's listening (type 4), each
     * tick sends +1 to the daily target, and a stopped meditation saves the seconds since as a meditation (type 1).
     */
    @Test
    fun the_tick_saves_the_listening_seconds_and_sends_the_daily_target() {
        val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        service.streamState = StreamState.STREAM_PLAYING
        val tick = DispatchTask(17, service)
        repeat(15) { tick() }
        assertEquals(15, eventually { listened(4) })
        eventually { service.repeatCount.takeIf { it == 0 } }
        repeat(2) { tick() }
        service.meditationState = PlaybackStatus.STOPPED
        service.updateStateOnStop(true)
        assertEquals(2, eventually { listened(AchievementContentType.MEDITATION.ordinal) })
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .filter { it.action == "ru.garretia.talbenex.TARGET_PROGRESS_UPDATE" }
        assertEquals(List(17) { 1 }, sent.map { it.getIntExtra("ru.garretia.talbenex.TARGET_PROGRESS", 0) })
    }

    /**
     * A playing meditation shows its title and artwork in the session and notification, pauses on focus loss and plays on
     * its return, pauses for a call and plays after it, pauses when the headphones are unplugged, and stops.
     */
    @Test
    fun focus_loss_a_call_and_unplugged_headphones_pause_the_meditation() {
        val server = StandInContentServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
            val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
            service.onStartCommand(Intent(), 0, 1)
            service.currentTrack = AudioFile("Calm", ByteArray(0), 600, server.url + "/files/meditation-en.wav",
                RemotePreview(server.url + "/files/meditation-101.png"), AchievementContentType.MEDITATION, null)
            service.prepareMeditation()
            service.playMeditation()
            eventually { service.meditationPlayer!!.isPlaying.takeIf { it } }
            val metadata = eventually {
                service.mediaSessionHelper!!.controller.metadata?.takeIf { it.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART) != null }
            }
            assertEquals("Calm", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            service.updateNotification(PlaybackStatus.PLAYING)
            val shown = shadowOf(service.getNotificationManager()).getNotification(2351) // the service's notification id
            assertEquals("Calm", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertNotNull(shown.getLargeIcon())

            service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
            assertEquals(false to PlaybackStatus.PAUSED, service.meditationPlayer!!.isPlaying to service.meditationState)
            service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
            assertEquals(true to PlaybackStatus.PLAYING, service.meditationPlayer!!.isPlaying to service.meditationState)

            val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(false to PlaybackStatus.PAUSED, service.meditationPlayer!!.isPlaying to service.meditationState)
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(true to PlaybackStatus.PLAYING, service.meditationPlayer!!.isPlaying to service.meditationState)

            service.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(false to PlaybackStatus.PAUSED, service.meditationPlayer!!.isPlaying to service.meditationState)

            // A stop leaves the meditation STOPPED; one that played to its end keeps ENDED, on which the player screen
            // finishes the session.
            service.stopPlayback()
            assertEquals(PlaybackStatus.STOPPED, service.meditationState)
            PlayerEventListener(service, 2).onPlaybackStateChanged(Player.STATE_ENDED)
            assertEquals(PlaybackStatus.ENDED, service.meditationState)
        } finally {
            server.stop()
        }
    }

    /**
     * The ambient playlist crossfades track after track (the service's steps 0, then 2 and 3 in turn); a shorter playlist
     * from STREAM_INIT starts the count over, so the next crossfade loads the new list's second track.
     */
    @Test
    fun a_shorter_playlist_starts_the_crossfade_over() {
        val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        service.onStartCommand(Intent(), 0, 1)
        fun playlist(name: String, size: Int) {
            service.sendBroadcast(Intent("ru.garretia.talbenex.STREAM")
                .putStringArrayListExtra("ru.garretia.talbenex.STREAM_URL", ArrayList(List(size) { "http://localhost:1/$name-$it.mp3" }))
                .putExtra("ru.garretia.talbenex.STREAM_STATE", StreamState.STREAM_INIT))
            shadowOf(Looper.getMainLooper()).idle()
        }
        playlist("long", 7)
        service.positionPoller.handleMessage(0, null)
        repeat(2) { service.resumeTask.handleMessage(0, null); service.stopTask.handleMessage(0, null) }
        // The sixth track plays; the new list has five.
        playlist("short", 5)
        service.resumeTask.handleMessage(0, null)
        assertEquals(service.queue[1], service.streamPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** Today's listening of that type in the statistics table, in seconds. */
    private fun listened(type: Int): Int? = runBlocking {
        val today = Calendar.getInstance().apply {
            val date = Triple(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
            clear()
            set(date.first, date.second, date.third)
        }
        GlobalContext.get().get<PlaybackRepository>().database.statisticsDao().getItem(today.timeInMillis, type)?.listenTime
    }

    /** Runs the main looper and real time (the players and the database work on threads of their own) until [value] gives one. */
    private fun <T> eventually(value: () -> T?): T {
        repeat(500) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return value()!!
    }
}
