package app.audio

import android.animation.ValueAnimator
import l1.k0_2
import o1.l_2
import o1.m_2
import ru.garretia.talbenex.workers.AudioPlayerService
import s1.c1_2
import java.util.concurrent.CopyOnWriteArraySet
import android.os.Looper

// Crossfades between the two stream players when a scheduled player message fires
class ServiceCallback(private val streamService: AudioPlayerService, private val callbackIndex: Int) :
    c1_2 {
    /**
     * callbackIndex is fixed per instance and picks the step; action and value are not read.
     */
    override fun a(action: Int, value: Any?) {
        when (callbackIndex) {
            0 -> {
                val player = streamService.streamPlayer
                player?.let {
                    it.P()
                    // S is scaled to the 0..100 animator range that VolumeAnimatorListener divides
                    // back down, e.g. 0.8 becomes 80 and fades 80 to 0.
                    val volume = it.S * 100
                    // At zero nothing fades and the queue does not advance.
                    if (volume > 0f) {
                        val primaryStreamFadeEffect = ValueAnimator.ofFloat(volume, 0f)
                        // All fades last 30000 ms, the same offset used when scheduling the next
                        // message.
                        primaryStreamFadeEffect.duration = 30000L
                        primaryStreamFadeEffect.addUpdateListener(
                            VolumeAnimatorListener(
                                it,
                                2
                            )
                        )
                        primaryStreamFadeEffect.start()
                        // Wraps around to the first track after the last one
                        val nextIndex =
                            if (streamService.counter != streamService.queue.size - 1) streamService.counter + 1 else 0
                        streamService.counter = nextIndex
                        val secondPlayer = streamService.streamSecondaryPlayer
                        secondPlayer?.let { second ->
                            val url = streamService.queue[nextIndex]
                            second.e(k0_2.b(url))
                            // The listener added here is removed again by step 1 when streamIndex
                            // is 0.
                            second.l.a(streamService.playerEventListener)
                            second.I(0f)
                            second.B()
                            second.F(true)
                        }
                    }
                }
            }

            1 -> {
                if (streamService.streamIndex == 0) {
                    val secondPlayer = streamService.streamSecondaryPlayer
                    secondPlayer?.let {
                        it.P()
                        // Detach the event listener from the secondary player
                        val listener = streamService.playerEventListener
                        val listeners = it.l
                        // Removing inside the loop does not throw, because CopyOnWriteArraySet
                        // iterates over a snapshot.
                        listeners.m()
                        val holders = listeners.f_3 as CopyOnWriteArraySet<m_2>
                        for (holder in holders) {
                            if (holder.a == listener) {
                                val finishedEvent = listeners.e as l_2
                                holder.d = true
                                // c is cleared before h is called, so each holder reports at most
                                // once.
                                if (holder.c) {
                                    holder.c = false
                                    finishedEvent.h(holder.a, holder.b.b())
                                }
                                holders.remove(holder)
                            }
                        }
                        val secondStreamFadeEffect = ValueAnimator.ofFloat(0f, 100f)
                        secondStreamFadeEffect.duration = 30000L
                        secondStreamFadeEffect.addUpdateListener(
                            VolumeAnimatorListener(
                                it,
                                3
                            )
                        )
                        secondStreamFadeEffect.start()
                        val duration = it.u()
                        val message = it.j(streamService.resumeTask)
                        // The message position is u() minus 30000, e.g. 180000 gives 150000. A u()
                        // under 30000 gives a negative position.
                        message.e(duration - 30000L)
                        message.d(Looper.getMainLooper())
                        message.c()
                    }
                } else {
                    val player = streamService.streamPlayer
                    player?.let {
                        val primaryStreamFadeEffect = ValueAnimator.ofFloat(0f, 100f)
                        primaryStreamFadeEffect.duration = 30000L
                        primaryStreamFadeEffect.addUpdateListener(
                            VolumeAnimatorListener(
                                it,
                                4
                            )
                        )
                        primaryStreamFadeEffect.start()
                        // Step 1 only toggles streamIndex here and never advances counter.
                        streamService.streamIndex = 1
                        val duration = it.u()
                        val message = it.j(streamService.stopTask)
                        message.e(duration - 30000L)
                        message.d(Looper.getMainLooper())
                        message.c()
                    }
                }
            }

            2 -> {
                val secondPlayer = streamService.streamSecondaryPlayer
                secondPlayer?.let {
                    val secondStreamFadeEffect = ValueAnimator.ofFloat(100f, 0f)
                    secondStreamFadeEffect.duration = 30000L
                    secondStreamFadeEffect.addUpdateListener(VolumeAnimatorListener(it, 0))
                    secondStreamFadeEffect.start()
                }
                val player = streamService.streamPlayer
                player?.let {
                    // Steps 2 and 3 each fade one player out and load the next queue item into the
                    // other at level 0.
                    streamService.streamIndex = 1
                    val nextIndex =
                        if (streamService.counter != streamService.queue.size - 1) streamService.counter + 1 else 0
                    streamService.counter = nextIndex
                    val url = streamService.queue[nextIndex]
                    it.e(k0_2.b(url))
                    it.I(0f)
                    it.B()
                    it.F(true)
                }

            }

            else -> {
                val player = streamService.streamPlayer
                player?.let {
                    val primaryStreamFadeEffect = ValueAnimator.ofFloat(100f, 0f)
                    primaryStreamFadeEffect.duration = 30000L
                    primaryStreamFadeEffect.addUpdateListener(VolumeAnimatorListener(it, 1))
                    primaryStreamFadeEffect.start()
                }
                val secondPlayer = streamService.streamSecondaryPlayer
                secondPlayer?.let {
                    // The else step resets streamIndex to 0, so the next step 1 takes the
                    // secondary-player branch.
                    streamService.streamIndex = 0
                    val nextIndex =
                        if (streamService.counter != streamService.queue.size - 1) streamService.counter + 1 else 0
                    streamService.counter = nextIndex
                    val url = streamService.queue[nextIndex]
                    it.e(k0_2.b(url))
                    // Only the secondary player gets the event listener here, matching step 0.
                    it.l.a(streamService.playerEventListener)
                    it.I(0f)
                    it.B()
                    it.F(true)
                }
            }
        }
    }
}
