package actions

import android.content.Intent
import android.os.Build
import app.audio.PlayCountRecorder
import app.playback.StreamState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * AudioPlayerService's once-a-second tick (kind 17), the service branch of app.source.DispatchTask.
 * DispatchTask does not compile yet; once it does, the service imports
 * `app.source.DispatchTask as ServiceAction` and this class goes.
 */
class ServiceAction(private val kind: Int, private val captured: Any?) : () -> Unit {
    override fun invoke() {
        val service = captured as AudioPlayerService
        // The first tick is 1; while a stream plays, every 15th tick records the play count.
        val ticks = ++service.repeatCount
        if (service.streamState == StreamState.STREAM_PLAYING && ticks % 15 == 0) {
            GlobalScope.launch { PlayCountRecorder(service).record() }
        }
        service.broadcastState()
        val intent = Intent("ru.garretia.talbenex.TARGET_PROGRESS_UPDATE")
        intent.putExtra("ru.garretia.talbenex.TARGET_PROGRESS", 1)
        // From API 34 the broadcast is limited to this app's own package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.setPackage(service.packageName)
        }
        service.sendBroadcast(intent)
    }
}
