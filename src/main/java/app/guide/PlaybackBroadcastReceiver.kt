/*
 * Receives playback broadcasts for the main fragment and writes what they carry into its home view
 * model: mode 0 copies the meditation and stream states into two live data holders, and any other
 * mode moves the target time by a progress amount or resets it.
 */
package app.guide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.playback.PlaybackStatus
import app.playback.StreamState
import ru.garretia.talbenex.ui.main.MainFragment

class PlaybackBroadcastReceiver(
    private val fragment: MainFragment,
    private val mode: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            0 -> {
                val extras = intent.extras ?: return

                // On API 33+ the typed getSerializable is used and a missing key falls back to
                // STOPPED; on older releases the non-null cast throws if the key is missing.
                val meditationState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("ru.garretia.talbenex.MEDITATION_STATE", PlaybackStatus::class.java) ?: PlaybackStatus.STOPPED
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("ru.garretia.talbenex.MEDITATION_STATE") as PlaybackStatus
                }

                // Same pattern, defaulting to STREAM_STOPPED when the key is absent.
                val streamState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("ru.garretia.talbenex.STREAM_STATE", StreamState::class.java) ?: StreamState.STREAM_STOPPED
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("ru.garretia.talbenex.STREAM_STATE") as StreamState
                }

                fragment.homeViewModel.refreshLiveData.value = meditationState
                fragment.homeViewModel.errorLiveData.value = streamState
            }
            else -> {
                val extras = intent.extras ?: return
                // getInt yields 0 when the key is absent, which leaves the target equal to the
                // current target time.
                val targetProgress = extras.getInt("ru.garretia.talbenex.TARGET_PROGRESS")
                val viewModel = fragment.homeViewModel
                // Any negative value clears the target to 0; otherwise the offset is added, so a
                // current target of 300 with progress 60 gives 360.
                if (targetProgress < 0) {
                    viewModel.targetTime.value.value = 0
                } else {
                    val target = viewModel.currentTargetTime() + targetProgress
                    viewModel.targetTime.value.value = target
                }
            }
        }
    }
}
