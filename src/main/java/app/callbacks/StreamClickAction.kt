package app.callbacks

import android.content.Intent
import android.os.Build
import app.adapters.StreamViewHolder
import app.listeners.StateListener
import app.playback.StreamState
import ru.garretia.talbenex.data.model.StreamItem

/**
 * Runs after the stream card's button animation: asks the audio service (action
 * "ru.garretia.talbenex.STREAM", read by ControlReceiver) to pause a playing or buffering stream and
 * to play any other. The service answers with its new state, which updates the card.
 */
class StreamClickAction(
    val item: StreamItem,
    val holder: StreamViewHolder,
    val listener: StateListener
) : () -> Unit {

    override fun invoke() {
        val context = holder.itemView.context
        val playing = item.state == StreamState.STREAM_PLAYING || item.state == StreamState.STREAM_BUFFERING
        val intent = Intent("ru.garretia.talbenex.STREAM").apply {
            putExtra("ru.garretia.talbenex.STREAM_STATE", if (playing) StreamState.STREAM_PAUSED else StreamState.STREAM_PLAYING)
            // As BaseActivity's stream broadcasts: limited to this package from Android 14.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                setPackage(context.packageName)
        }
        context.sendBroadcast(intent)
    }
}
