/*
 * Connects ExoPlayer events to one JointMeditationViewHolder. A playback error forces the holder
 * to its paused state and shows a short Snackbar with the error message. State changes enable or
 * disable the start button, and reaching idle also forces a pause. Every other callback is
 * overridden with an empty body. The holder removes its previous instance before adding a new one,
 * so repeated binds leave only one of these per holder on the player.
 */
package app.adapters

import com.google.android.material.snackbar.Snackbar
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer

/**
 * holder is the row whose togglePlayback is called and whose start button is enabled or disabled.
 */
class PlayerErrorListener(
    val holder: JointMeditationViewHolder, player: ExoPlayer
) : Player.Listener {
    val player: ExoPlayer = player

    /**
     * Forcing the toggle pauses the player and resets the button, whatever playState was. A null
     * error message falls back to the text "Player Error".
     */
    override fun onPlayerError(error: PlaybackException) {
        holder.togglePlayback(player, true)
        // The Snackbar is anchored to the row's own view.
        Snackbar.make(holder.itemView, error.message ?: "Player Error", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * This and the other empty overrides add no behaviour; Player.Listener's default methods
     * already do nothing.
     */
    override fun onRenderedFirstFrame() {

    }

    /**
     * While buffering, the start button is disabled so it cannot be tapped during loading. Idle
     * re-enables it and forces the paused state, so the next tap takes the fresh-start path.
     */
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_IDLE -> {
                holder.binding.startButton2.isEnabled = true
                holder.togglePlayback(player, true)
            }

            Player.STATE_BUFFERING -> {
                holder.binding.startButton2.isEnabled = false
            }

            else -> {
                // Covers READY and ENDED; both only re-enable the button, so ENDED leaves
                // playState as it was.
                holder.binding.startButton2.isEnabled = true
            }
        }
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

    }

    /**
     * Also called with null when an error clears; only onPlayerError reacts to errors here.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onPlaybackSuppressionReasonChanged(shuffleModeEnabled: Int) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onMediaMetadataChanged(loudness: MediaMetadata) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    override fun onVolumeChanged(pixelWidthHeightRatio: Float) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onDeviceVolumeChanged(trackIndex: Int, isPositive: Boolean) {

    }

    override fun onTracksChanged(newPlayer: Tracks) {

    }

    override fun onAudioSessionIdChanged(cryptoError: Int) {

    }

    override fun onSurfaceSizeChanged(trackCount: Int, cryptoError: Int) {

    }

    override fun onShuffleModeEnabledChanged(isPlaying: Boolean) {

    }

    override fun onDeviceInfoChanged(cryptoError: DeviceInfo) {

    }

    override fun onCues(cryptoError: List<Cue>) {

    }

    override fun onCues(audioSessionId: CueGroup) {

    }

    override fun onPlayWhenReadyChanged(isPositive: Boolean, seekPosition: Int) {

    }

}
