/*
 * Routes media3 player callbacks to the owner chosen by kind, casting owner to AudioPlayerService
 * or, for error kinds above 3, to a fragment. Play and pause changes set the stream state, then
 * schedule an update or report the stop. Errors mark the stream or meditation stopped, broadcast
 * the state and hand the error to postOnMain. Playback-state changes arm position-based messages
 * on READY, track buffering, or resume and end a meditation. A kind that doesn't match the owner's
 * real type throws ClassCastException at the cast.
 */
package app.audio

import android.app.Service
import android.content.ComponentCallbacks
import android.os.Build
import android.os.Looper
import android.util.Log
import app.download2.showToast
import app.playback.PlaybackStatus
import app.playback.StreamState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.fragment.app.Fragment as PlayerFragment
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * Player listener shared by the players of [AudioPlayerService] and by [PlayerFragment];
 * [kind] selects which of them it serves.
 */
class PlayerEventListener(
    private val owner: ComponentCallbacks,
    private val kind: Int,
) : Player.Listener {

    override fun onIsPlayingChanged(z: Boolean) {
        // Kinds 0 and 1 run the same steps; any other kind leaves play and pause changes
        // unhandled.
        when (kind) {
            0 -> {
                // Playing marks the stream playing and schedules an update; pausing marks it
                // paused and calls onPlaybackStopped(false).
                if (z) {
                    (owner as AudioPlayerService).streamState = StreamState.STREAM_PLAYING
                    (owner as AudioPlayerService).scheduleUpdate()
                } else {
                    (owner as AudioPlayerService).streamState = StreamState.STREAM_PAUSED
                    (owner as AudioPlayerService).onPlaybackStopped(false)
                }
            }
            1 -> {
                if (z) {
                    (owner as AudioPlayerService).streamState = StreamState.STREAM_PLAYING
                    (owner as AudioPlayerService).scheduleUpdate()
                } else {
                    (owner as AudioPlayerService).streamState = StreamState.STREAM_PAUSED
                    (owner as AudioPlayerService).onPlaybackStopped(false)
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        when (kind) {
            0 -> {
                val svc = owner as AudioPlayerService
                // Each branch sets the new state before broadcastState, so the broadcast follows
                // the change.
                svc.streamState = StreamState.STREAM_STOPPED
                svc.broadcastState()
                AudioPlayerService.postOnMain(svc, error)
                Log.d("StreamPlayer Error", error.message ?: error.toString())
            }
            1 -> {
                val svc = owner as AudioPlayerService
                svc.streamState = StreamState.STREAM_STOPPED
                svc.broadcastState()
                AudioPlayerService.postOnMain(svc, error)
                Log.d("StreamPlayer Error", error.message ?: error.toString())
            }
            // Meditation errors also drop the foreground notification, then post the error as the
            // stream kinds do.
            2 -> {
                val svc = owner as AudioPlayerService
                svc.meditationState = PlaybackStatus.STOPPED
                svc.broadcastState()
                // The int overload exists from API 24; older releases use the deprecated boolean
                // form, where true also removes the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    svc.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                } else {
                    @Suppress("DEPRECATION")
                    svc.stopForeground(true)
                }
                AudioPlayerService.postOnMain(svc, error)
                Log.d("MediaPlayer Error", error.message ?: error.toString())
            }
            // Kind 3 ignores player errors.
            3 -> {}
            else -> {
                // metronome player error, shown via showToast
                val frag = owner as PlayerFragment
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the error arrives; a null message falls back to the text onPlayerError().
                showToast(frag.requireActivity(), "Metronome Player: " + (error.message ?: "onPlayerError()"))
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Kind 0 and any kind above 3 ignore playback-state changes.
        when (kind) {
            1 -> {
                // Any state, handled or not, ends with broadcastState after this when; ENDED or
                // IDLE, for example, broadcast the unchanged stream state.
                when (state) {
                    Player.STATE_READY -> {
                        val svc = owner as AudioPlayerService
                        svc.streamState = StreamState.STREAM_PLAYING
                        // With stream 1 the pause task is set at the player's current position;
                        // otherwise the poller is set 30000 before the duration, e.g. 180000 gives
                        // 150000. Both run on the main looper.
                        if (svc.streamIndex == 1) {
                            val pauseTask = svc.pauseTask
                            svc.streamPlayer!!.createMessage(pauseTask).setPosition(svc.streamPlayer!!.currentPosition).setLooper(Looper.getMainLooper()).send()
                        } else {
                            val pos = svc.streamPlayer!!.duration
                            val poller = svc.positionPoller
                            svc.streamPlayer!!.createMessage(poller).setPosition(pos - 30000L).setLooper(Looper.getMainLooper()).send()
                        }
                    }
                    // Buffering only changes the state; no message is scheduled.
                    Player.STATE_BUFFERING -> (owner as AudioPlayerService).streamState = StreamState.STREAM_BUFFERING
                }
                (owner as AudioPlayerService).broadcastState()
            }
            3 -> {
                when (state) {
                    Player.STATE_READY -> {
                        val svc = owner as AudioPlayerService
                        val pauseTask = svc.pauseTask
                        // Kind 3 sets no playing state on READY and picks the player by
                        // streamIndex: index 1 uses streamPlayer, any other index the secondary
                        // player, each at its own current position.
                        if (svc.streamIndex == 1) {
                            svc.streamPlayer!!.createMessage(pauseTask).setPosition(svc.streamPlayer!!.currentPosition).setLooper(Looper.getMainLooper()).send()
                        } else {
                            svc.streamSecondaryPlayer!!.createMessage(pauseTask)
                                .setPosition(svc.streamSecondaryPlayer!!.currentPosition)
                                .setLooper(Looper.getMainLooper())
                                .send()
                        }
                    }
                    Player.STATE_BUFFERING -> (owner as AudioPlayerService).streamState = StreamState.STREAM_BUFFERING
                }
                (owner as AudioPlayerService).broadcastState()
            }
            2 -> {
                when (state) {
                    Player.STATE_READY -> {
                        val svc = owner as AudioPlayerService
                        // A meditation marked PAUSED stays paused when the player becomes ready,
                        // for example after re-buffering; any other status resumes.
                        if (svc.meditationState != PlaybackStatus.PAUSED) {
                            svc.resumeMeditation()
                        }
                    }
                    // ENDED is stored before stopPlayback, so that call runs with the meditation
                    // already marked ended.
                    Player.STATE_ENDED -> {
                        (owner as AudioPlayerService).meditationState = PlaybackStatus.ENDED
                        (owner as AudioPlayerService).stopPlayback()
                    }
                }
            }
        }
    }

    /**
     * The remaining callbacks do nothing (Player.Listener's defaults).
     */
}
