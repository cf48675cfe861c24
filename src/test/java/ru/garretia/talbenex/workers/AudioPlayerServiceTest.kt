package ru.garretia.talbenex.workers

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import app.playback.PlaybackStatus
import org.junit.Assert.assertEquals
import playback.SessionCallback
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
