/*
 * Debounces progress changes from a seek bar and hands them to a SeekAction. Each change is posted
 * on a main-thread handler after 50 ms, and the previous pending post is cancelled first. Starting
 * a touch sends an Adjust event that describes the current track and screen. Stopping a touch does
 * nothing.
 */
package app.talbenex.player

import android.os.Handler
import android.os.Looper
import android.widget.SeekBar

import com.adjust.sdk.Adjust

import app.download2.SeekAction
import app.util2.GeneralHelpers
import content.AchievementContentType
import media.AudioFile
import ru.garretia.talbenex.ui.PlayerFragment

class ProgressSeekListener(
    val playerFragment: PlayerFragment,
    val track: AudioFile,
) : SeekBar.OnSeekBarChangeListener {


    /**
     * Main-looper handler shared by all scheduled seeks. Clearing it with a null token drops every
     * callback and message it still holds.
     */
    val handler = Handler(Looper.getMainLooper())

    fun scheduleSeek(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only the last change within 50 ms is handled
        handler.removeCallbacksAndMessages(null)
        // The seek bar is not passed on. If a drag gives progress 10, 20 and then 30 with less
        // than 50 ms between each, SeekAction runs only once, with 30.
        val action: () -> Unit = SeekAction(this, progress, fromUser)
        handler.postDelayed({ action() }, 50L)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        scheduleSeek(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Two values depend on whether the media type is MANTRA. Any other type gives meditation
        // and guidedmeditation.
        val params = listOf(
            "from" to if (playerFragment.isTimer) "timer" else "main",
            "meditationname" to track.title,
            "meditationtype" to if (playerFragment.mediaType == AchievementContentType.MANTRA) "music" else "meditation",
            "meditationlength" to track.duration.toString(),
            "meditationcategory" to if (playerFragment.mediaType == AchievementContentType.MANTRA) "ambientsound" else "guidedmeditation",
        )
        val event = GeneralHelpers.createAdjustEvent(
            "x34x6u",
            "token",
            params,
            "params",
            "x34x6u",
        )
        // The pairs already given to the helper are also added one by one as callback parameters
        // before the event is tracked.
        for (pair in params) {
            event.addCallbackParameter(pair.first, pair.second)
        }
        Adjust.trackEvent(event)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
