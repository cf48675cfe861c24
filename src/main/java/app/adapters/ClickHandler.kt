/*
 * Routes a list-row click to one of two behaviours, chosen by kind: JOINT, or any other value. The
 * four untyped constructor fields are cast to the types each branch needs, so they must match the
 * kind. For JOINT, premium users or compact holders control playback: a playing stream is paused,
 * a coroutine chosen by the holder's play state is launched on the main view model, and playback
 * is toggled. Everyone else gets an Adjust event and the subscribe screen. Any other kind plays a
 * scale animation on the stream row's background button, handing it a StreamClickAction.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.breathing.LaunchCounter
import app.breathing.RetryDelayJob
import app.callbacks.StreamClickAction
import remoteconfig.RemoteConfigProvider
import app.download2.overrideActivityTransitions
import app.download2.startDelayedAnimationWithDefaults
import app.listeners.MediationListener
import app.listeners.StateListener
import app.listeners.Analytics
import app.playback.PlaybackStatus
import app.playback.StreamState
import androidx.media3.exoplayer.ExoPlayer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import kotlinx.coroutines.launch
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.JointMeditationItem
import ru.garretia.talbenex.data.model.StreamItem
import ru.garretia.talbenex.ui.main.FragmentMain
import ui.screens.BaseActivity

/**
 * The Any fields are checked only inside onClick, so a wrong combination throws ClassCastException
 * when the row is tapped, not when the handler is built.
 */
class ClickHandler(val holder: RecyclerView.ViewHolder, val listener: Any, val item: Any, val target: Any, val kind: Int) : View.OnClickListener {

    companion object {
        /**
         * Only this value selects the joint-meditation branch; every other kind value falls
         * through to the stream branch.
         */
        const val JOINT = 0
    }

    override fun onClick(view: View?) {
        when(kind) {
            JOINT -> {
                holder as JointMeditationViewHolder
                listener as MediationListener
                item as JointMeditationItem
                target as ExoPlayer

                // A compact holder skips the premium check.
                if (Analytics.isPremium || holder.compact) {
                    // Here the listener must also be a FragmentMain, a stricter cast than the
                    // MediationListener check above.
                    with(listener as FragmentMain) {
                        (streamAdapter.streamItem as StreamItem).let {
                            // A stream that is playing is marked paused through the sound view
                            // model before the joint track is toggled.
                            if (it.state == StreamState.STREAM_PLAYING) {
                                soundViewModel.run {
                                    loadingLiveData.setValue(StreamState.STREAM_PAUSED)
                                }
                            }
                        }
                        // The job depends on the holder's state before the toggle below: PAUSED
                        // launches LaunchCounter, and any other state launches RetryDelayJob.
                        if (holder.playState == PlaybackStatus.PAUSED) {
                            with(mainViewModel) {
                                run { scope.launch(block = LaunchCounter(this)) }
                            }
                        } else {
                            with(mainViewModel) {
                                run { scope.launch(block = RetryDelayJob(this)) }
                            }
                        }
                        holder.togglePlayback(target, false)
                    }
                } else {
                    // The item view's context must be a BaseActivity, or this cast throws.
                    with(holder.itemView.context as BaseActivity) {
                        Adjust.trackEvent(AdjustEvent("12y1nv"))
                        openSubscribeScreen(RemoteConfigProvider.paywallScreen())
                        overrideActivityTransitions(this)
                    }
                }
            }
            else -> {
                holder as StreamViewHolder
                listener as View
                item as StreamItem
                target as StateListener

                // The item, the holder and the state listener are bundled into StreamClickAction
                // and passed to the animation helper with the stream_item_button_scale animation.
                holder.itemBinding.backgroundButton.startDelayedAnimationWithDefaults(listener.context, R.anim.stream_item_button_scale, StreamClickAction(item, holder, target))
            }
        }
    }
}
