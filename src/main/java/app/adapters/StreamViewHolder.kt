/*
 * Binds a stream card in one of two ways. A full bind paints its background, animates the cloud
 * tint and installs a click handler. A partial bind, used when the first payload is a StreamState,
 * refreshes only the buffering indicator and the play icon. updatePlayIcon serves the partial path
 * and can also be called on its own when the state changes, and bind adapts a read-only payload
 * list for the same entry point.
 */
package app.adapters

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.binding.StatusCardBinding
import app.listeners.StateListener
import app.playback.StreamState
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.StreamItem

class StreamViewHolder(val itemBinding: StatusCardBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bindStream(
        stateListener: StateListener,
        stream: StreamItem,
        itemView: View,
        payloads: MutableList<Any>
    ) {
        itemBinding.run {
            // A state payload only refreshes the loading indicator and the play icon
            if (payloads.isEmpty().not() && payloads[0] is StreamState) {
                // Buffering is the only state that shows the loading view.
                loadingView.visibility = if (stream.state == StreamState.STREAM_BUFFERING) View.VISIBLE else View.GONE
                updatePlayIcon(stream.state)
            } else {
                frameView.setBackgroundResource(stream.icon)

                val evaluator = ArgbEvaluator()
                // The start tint is sampled from one pixel of the cloud drawable's bitmap, and
                // both views then fade to stream.clouds together over one second.
                val color = cloud1.drawable.toBitmap().getPixel(15, 15)
                val animationsCloud = arrayListOf(
                    ObjectAnimator.ofObject(cloud1, "colorFilter", evaluator, color, stream.clouds),
                    ObjectAnimator.ofObject(imageView, "colorFilter", evaluator, color, stream.clouds)
                )
                AnimatorSet().also { set ->
                    set.playTogether(*animationsCloud.toArray(arrayOfNulls<ObjectAnimator>(animationsCloud.size)))
                    set.duration = 1000L
                }.start()

                // The click handler is replaced only on a full bind, so partial updates keep the
                // one set before.
                itemView.setOnClickListener(ClickHandler(this@StreamViewHolder, itemView, stream, stateListener, 1))
            }
        }
    }

    /**
     * Playing and buffering both show the pause icon; any other state, null included, shows play.
     */
    fun updatePlayIcon(state: StreamState?) = itemBinding.run {
        if (state == StreamState.STREAM_PLAYING || state == StreamState.STREAM_BUFFERING) buttonPlay.setImageResource(R.drawable.ic_stream_pause)
        else buttonPlay.setImageResource(R.drawable.ic_stream_play)
    }

    companion object {

        const val VIEW_TYPE = 0
    }

    /** MultiTypeAdapter's name for bindStream; an empty payload list asks for a full bind. */
    fun bind(stateListener: StateListener, stream: StreamItem, itemView: View, payloads: List<Any>) =
        bindStream(stateListener, stream, itemView, payloads.toMutableList())
}
