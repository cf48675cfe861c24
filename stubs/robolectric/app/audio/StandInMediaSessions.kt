package app.audio

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Stand-in for the system's media session service, which the host has not: Robolectric shadows (compiled with the
 * tests, never built into the app) through which a media session's metadata reaches the controllers of its token,
 * as it does on a device. Robolectric's own controller shadow reports only what a test sets.
 */
@Implements(MediaSession::class)
class StandInMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation
    fun setMetadata(metadata: MediaMetadata?) {
        published[session.sessionToken] = metadata
    }

    companion object {
        val published = mutableMapOf<MediaSession.Token, MediaMetadata?>()
    }
}

/** A controller reads the metadata that its session published last. */
@Implements(MediaController::class)
class StandInMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    override fun getMetadata(): MediaMetadata? = StandInMediaSession.published[controller.sessionToken] ?: super.getMetadata()
}
