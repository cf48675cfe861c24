/*
 * Runs a two-player crossfade for the stream when scheduled player messages fire; callbackIndex
 * fixes which step an instance performs. Fades run on ValueAnimators over 0..100 for 30000 ms, and
 * VolumeAnimatorListener turns that range into player volume. The steps share service state:
 * counter indexes queue with wraparound, and streamIndex records which player was last faded in or
 * loaded. The fade-in step also schedules the next message 30 s before the faded-in track ends,
 * using resumeTask or stopTask. The queue must not be empty, because each step that loads a track
 * reads queue[nextIndex].
 */
package app.audio

import android.animation.ValueAnimator
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.PlayerMessage
import ru.garretia.talbenex.workers.AudioPlayerService
import android.os.Looper

// Crossfades between the two stream players when a scheduled player message fires
class ServiceCallback(private val streamService: AudioPlayerService, private val callbackIndex: Int) :
    PlayerMessage.Target {
    /**
     * action and value are ignored; only callbackIndex chooses the step.
     */
    override fun handleMessage(action: Int, value: Any?) {
        when (callbackIndex) {
            0 -> {
                val player = streamService.streamPlayer
                player?.let {
                    // volume is scaled to the 0..100 animator range that VolumeAnimatorListener divides
                    // back down, e.g. 0.8 becomes 80 and fades 80 to 0.
                    val volume = it.volume * 100
                    // A primary player already at volume 0 skips the whole step: nothing fades and
                    // no next track is loaded.
                    if (volume > 0f) {
                        val primaryStreamFadeEffect = ValueAnimator.ofFloat(volume, 0f)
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
                            second.setMediaItem(MediaItem.fromUri(url))
                            // The event listener is attached to the secondary player here and in
                            // the last step, and removed again when that player starts fading in.
                            second.addListener(streamService.playerEventListener)
                            second.volume = 0f
                            second.prepare()
                            second.playWhenReady = true
                        }
                    }
                }
            }

            1 -> {
                // With streamIndex 0 the secondary player fades in. Otherwise the primary fades in
                // and streamIndex becomes 1.
                if (streamService.streamIndex == 0) {
                    val secondPlayer = streamService.streamSecondaryPlayer
                    secondPlayer?.let {
                        // Detach the event listener from the secondary player
                        val listener = streamService.playerEventListener
                        it.removeListener(listener)
                        val secondStreamFadeEffect = ValueAnimator.ofFloat(0f, 100f)
                        secondStreamFadeEffect.duration = 30000L
                        secondStreamFadeEffect.addUpdateListener(
                            VolumeAnimatorListener(
                                it,
                                3
                            )
                        )
                        secondStreamFadeEffect.start()
                        val duration = it.duration
                        val message = it.createMessage(streamService.resumeTask)
                        // Fires 30 s before the end, e.g. at 150000 ms for a 180000 ms track. The
                        // main looper delivers handleMessage on the main thread, where the
                        // animators started there can run.
                        message.setPosition(duration - 30000L)
                        message.setLooper(Looper.getMainLooper())
                        message.send()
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
                        streamService.streamIndex = 1
                        val duration = it.duration
                        // Same 30 s offset as the other case, but the primary player's message
                        // carries stopTask instead of resumeTask.
                        val message = it.createMessage(streamService.stopTask)
                        message.setPosition(duration - 30000L)
                        message.setLooper(Looper.getMainLooper())
                        message.send()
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
                    // The primary player is loaded silent with the next queue entry while the
                    // secondary fades out.
                    streamService.streamIndex = 1
                    val nextIndex =
                        if (streamService.counter != streamService.queue.size - 1) streamService.counter + 1 else 0
                    streamService.counter = nextIndex
                    val url = streamService.queue[nextIndex]
                    it.setMediaItem(MediaItem.fromUri(url))
                    it.volume = 0f
                    it.prepare()
                    it.playWhenReady = true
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
                    // This is the mirror of step 2: the primary fades out and the secondary is
                    // loaded with the next entry, and streamIndex becomes 0.
                    streamService.streamIndex = 0
                    val nextIndex =
                        if (streamService.counter != streamService.queue.size - 1) streamService.counter + 1 else 0
                    streamService.counter = nextIndex
                    val url = streamService.queue[nextIndex]
                    it.setMediaItem(MediaItem.fromUri(url))
                    it.addListener(streamService.playerEventListener)
                    it.volume = 0f
                    it.prepare()
                    it.playWhenReady = true
                }
            }
        }
    }
}
