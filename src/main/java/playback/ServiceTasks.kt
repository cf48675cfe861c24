package playback

import app.audio.MediaMetadataUpdater
import android.support.v4.media.session.MediaSessionCompat
import app.audio.PlayCountRecorder
import app.audio.PlaybackHistoryRecorder
import content.AchievementContentType
import kotlinx.coroutines.CoroutineScope
import ru.garretia.talbenex.workers.AudioPlayerService
import state.PlayerKind
import kotlin.coroutines.Continuation

/*
 * The coroutine blocks AudioPlayerService launches. The last argument is the continuation slot of
 * the compiled suspend lambdas; it is always null here.
 */

/**
 * Publishes the current track's title and artwork to the media session (MediaMetadataUpdater).
 */
fun MetadataUpdateTask(
    service: AudioPlayerService,
    session: MediaSessionCompat,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    MediaMetadataUpdater(service, session).update()
}

/**
 * Records the listening session that just ended: a stream as play count (type 4), a meditation
 * in the history under MEDITATION.
 */
fun SessionEndTask(
    service: AudioPlayerService,
    kind: PlayerKind,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        PlayerKind.STREAM -> PlayCountRecorder(service).record()
        PlayerKind.MEDITATION -> PlaybackHistoryRecorder(service, AchievementContentType.MEDITATION).record()
    }
}

/**
 * A paused stream records the listening time counted so far.
 */
fun StreamPauseTask(
    service: AudioPlayerService,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    PlayCountRecorder(service).record()
}
