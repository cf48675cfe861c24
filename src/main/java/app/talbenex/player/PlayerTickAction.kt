/*
 * Runs as a callback whose behaviour is fixed at construction by caseIndex, and it acts on the
 * fragment only while the fragment's playback state is PLAYING. In case 0 it creates the
 * fragment's ExoPlayer on first use, then loads the current background sound's metronome asset and
 * starts it.
 */
package app.talbenex.player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.audio.PlayerEventListener
import app.playback.PlaybackStatus
import ru.garretia.talbenex.ui.PlayerFragment

/**
 * Case 0 (re)starts the metronome of the current background sound while playback is PLAYING;
 * any other case advances [PlayerFragment.playbackPosition] by one while playback is PLAYING.
 */
class PlayerTickAction(
    private val fragment: PlayerFragment,
    private val caseIndex: Int,
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> tick()
            else -> {
                if (fragment.playbackState == PlaybackStatus.PLAYING) {
                    fragment.playbackPosition += 1
                }
            }
        }
    }

    private fun tick() {
        if (fragment.playbackState != PlaybackStatus.PLAYING) return
        val metronome = fragment.currentBackgroundSound.metronome ?: return
        // The player is kept in the fragment, so later ticks reuse it and attach the listener only
        // once.
        if (fragment.mediaPlayer == null) {
            fragment.mediaPlayer = ExoPlayer.Builder(fragment.requireContext()).build().apply {
                addListener(PlayerEventListener(fragment, 4))
            }
        }
        fragment.mediaPlayer?.apply {
            val uri = Uri.parse("asset:///${metronome.filename}.mp3")
            setMediaItem(MediaItem.Builder().setUri(uri).build())
            prepare()
            playWhenReady = true
        }
    }
}
