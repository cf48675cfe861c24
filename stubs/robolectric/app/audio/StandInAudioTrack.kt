package app.audio

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Stand-in for a device's audio output, which the host has not: a Robolectric shadow (compiled with the tests, never
 * built into the app) of [AudioTrack] whose playback head moves with the device's clock while the track plays, at its
 * sample rate, up to what was written. Robolectric's own shadow counts every written frame as played at once, so
 * Media3 would play a whole file in a moment.
 */
@Implements(AudioTrack::class)
class StandInAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var played = 0.0
    private var askedAt = -1L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING && askedAt >= 0) played += (now - askedAt) * track.sampleRate / 1000.0
        askedAt = now
        played = minOf(played, super.getPlaybackHeadPosition().toDouble())
        return played.toInt()
    }
}
