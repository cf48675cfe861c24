package app.audio

import android.content.ComponentCallbacks
import android.os.Build
import android.os.Looper
import android.util.Log
import app.download2.showToast
import app.state.PlaybackStatus
import app.state.StreamState
import l1.k0_2
import l1.n0_2
import l1.p1_2
import l1.p_2
import l1.q0_2
import l1.q1_2
import l1.v0_2
import l1.x0_2
import l1.y0_2
import l1.z0_2
import ru.garretia.talbenex.ui.PlayerFragment
import ru.garretia.talbenex.workers.AudioPlayerService
import s1.n_2

/**
 * Player listener shared by the players of [AudioPlayerService] and by [PlayerFragment];
 * [kind] selects which of them it serves.
 */
class PlayerEventListener(
    private val owner: ComponentCallbacks,
    private val kind: Int,
) : y0_2 {

    /**
     * Play-state change for kinds 0 and 1, handled the same way. True marks the stream playing and
     * schedules an update. False marks it paused and stops it with false. Other kinds ignore this.
     */
    override fun N(z: Boolean) {
        when (kind) {
            0 -> {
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

    /**
     * For kinds 0 to 3 owner must be an AudioPlayerService, and for any other kind a
     * PlayerFragment; a mismatched pair throws ClassCastException on the cast.
     */
    override fun w(error: n_2) {
        when (kind) {
            0 -> {
                val svc = owner as AudioPlayerService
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
            2 -> {
                val svc = owner as AudioPlayerService
                svc.meditationState = PlaybackStatus.STOPPED
                svc.broadcastState()
                // API 24 and later take the non-deprecated path; older releases call
                // stopForeground(true), which also removes the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    c2.e_2.x(svc)
                } else {
                    @Suppress("DEPRECATION")
                    svc.stopForeground(true)
                }
                AudioPlayerService.postOnMain(svc, error)
                Log.d("MediaPlayer Error", error.message ?: error.toString())
            }
            // Errors from kind 3 are ignored.
            3 -> {}
            else -> {
                // metronome player error, shown via showToast
                val frag = owner as PlayerFragment
                // A null message is shown as "onPlayerError()".
                showToast(frag.requireActivity(), "Metronome Player: " + (error.message ?: "onPlayerError()"))
            }
        }
    }

    /**
     * Only kinds 1, 2 and 3 react; kind 0 and the metronome ignore state changes. State 3 is
     * handled as ready, 2 as buffering and 4 as ended.
     */
    override fun A(state: Int) {
        when (kind) {
            1 -> {
                when (state) {
                    3 -> {
                        val svc = owner as AudioPlayerService
                        svc.streamState = StreamState.STREAM_PLAYING
                        // With stream 1 the pause task is set at the player's q() position;
                        // otherwise the poller is set 30000 before u(), e.g. a u() of 180000 gives
                        // 150000. Both run on the main looper.
                        if (svc.streamIndex == 1) {
                            val pauseTask = svc.pauseTask
                            svc.streamPlayer!!.j(pauseTask).e(svc.streamPlayer!!.q()).d(Looper.getMainLooper()).c()
                        } else {
                            val pos = svc.streamPlayer!!.u()
                            val poller = svc.positionPoller
                            svc.streamPlayer!!.j(poller).e(pos - 30000L).d(Looper.getMainLooper()).c()
                        }
                    }
                    2 -> (owner as AudioPlayerService).streamState = StreamState.STREAM_BUFFERING
                }
                (owner as AudioPlayerService).broadcastState()
            }
            3 -> {
                when (state) {
                    // Unlike kind 1, a ready state here leaves streamState unchanged, and the
                    // pause task goes to the player that streamIndex selects.
                    3 -> {
                        val svc = owner as AudioPlayerService
                        val pauseTask = svc.pauseTask
                        if (svc.streamIndex == 1) {
                            svc.streamPlayer!!.j(pauseTask).e(svc.streamPlayer!!.q()).d(Looper.getMainLooper()).c()
                        } else {
                            svc.streamSecondaryPlayer!!.j(pauseTask)
                                .e(svc.streamSecondaryPlayer!!.q())
                                .d(Looper.getMainLooper())
                                .c()
                        }
                    }
                    2 -> (owner as AudioPlayerService).streamState = StreamState.STREAM_BUFFERING
                }
                (owner as AudioPlayerService).broadcastState()
            }
            2 -> {
                when (state) {
                    3 -> {
                        val svc = owner as AudioPlayerService
                        // A ready event while the user has paused must not restart the session.
                        if (svc.meditationState != PlaybackStatus.PAUSED) {
                            svc.resumeMeditation()
                        }
                    }
                    4 -> {
                        (owner as AudioPlayerService).meditationState = PlaybackStatus.ENDED
                        (owner as AudioPlayerService).stopPlayback()
                    }
                }
            }
        }
    }

    /**
     * The remaining callbacks do nothing.
     */
    override fun B(i: Int, z0_: z0_2, z0_1: z0_2) {}
    override fun C(k0_: k0_2, i: Int) {}
    override fun D(x0_: x0_2) {}
    override fun F(p1_: p1_2) {}
    override fun G(i: Int, i1: Int) {}
    override fun H() {}
    override fun a(i: Int) {}
    override fun j(p_: p_2) {}
    override fun b(i: Int) {}
    override fun e(v0_: v0_2) {}
    override fun g() {}
    override fun h() {}
    override fun k(i: Int) {}
    override fun m(n_: n_2) {}
    override fun n(z: Boolean) {}
    override fun o() {}
    override fun p(q0_: q0_2) {}
    override fun r(c_: n1.c_2) {}
    override fun s(z: Boolean) {}
    override fun t(list: List<*>) {}
    override fun u(q1_: q1_2) {}
    override fun v(i: Int, z: Boolean) {}
    override fun x(i: Int, z: Boolean) {}
    override fun y(f: Float) {}
    override fun z(n_: n0_2) {}
}
