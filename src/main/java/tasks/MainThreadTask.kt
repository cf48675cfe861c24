package tasks

import android.widget.Toast
import androidx.media3.common.PlaybackException
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * Posted on the main looper by AudioPlayerService.postOnMain; kind 10 shows a player error as a
 * short toast (its message, or the error's text when it has none).
 */
class MainThreadTask(
    private val service: AudioPlayerService,
    private val kind: Int,
    private val error: PlaybackException,
) : Runnable {
    override fun run() {
        Toast.makeText(service, error.message ?: error.toString(), Toast.LENGTH_SHORT).show()
    }
}
