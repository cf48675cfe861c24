package playback

import android.support.v4.media.session.MediaSessionCompat
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * The media session's callback. Kind 1 (the only one the service uses) routes the session's
 * play, pause and stop, which the notification buttons also send, to the meditation player.
 */
class SessionCallback(private val kind: Int, private val service: AudioPlayerService) : MediaSessionCompat.Callback() {

    override fun onPlay() {
        if (kind == 1) service.resumeMeditation()
    }

    override fun onPause() {
        if (kind == 1) service.pauseMeditation()
    }

    override fun onStop() {
        if (kind == 1) service.stopPlayback()
    }
}
