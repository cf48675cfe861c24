/*
 * Reacts to observed changes on the main screen, with mode fixing which payload type arrives and
 * what is done with it: rebroadcasting a stream state inside the app, opening the player screen
 * with an audio file or timer, crossfading the container background, dimming the overlay, or
 * handing stream urls to the activity. Every branch needs the fragment attached, since each calls
 * requireActivity or requireContext.
 */
package app.guide

import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import app.model.AchievementScreen
import app.playback.StreamState
import media.AudioFile
import ui.screens.BaseActivity
import ru.garretia.talbenex.R
// The ambient playlist is a list of urls.
import ru.garretia.talbenex.data.model.TimerItem
import ru.garretia.talbenex.ui.main.MainFragment
import kotlin.math.roundToInt

class MainPlayerObserver(
    private val fragment: MainFragment,
    private val mode: Int
) : Observer<Any?> {

    /**
     * The suppression covers the unchecked cast to ArrayList<String> in the fallback branch; the
     * other branches use checked casts, so a payload of the wrong type for this mode throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val screen = AchievementScreen.SCREEN_MAIN_PLAYER
        when (mode) {
            0 -> {
                val activity = fragment.requireActivity() as BaseActivity
                val intent = Intent("ru.garretia.talbenex.STREAM")
                intent.putExtra("ru.garretia.talbenex.STREAM_STATE", value as StreamState)
                // Implicit broadcasts must name the receiving package on API 34+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.setPackage(activity.packageName)
                }
                activity.sendBroadcast(intent)
            }
            1 -> {
                val file = value as AudioFile
                val viewModel = (fragment.requireActivity() as BaseActivity).navigationDelegate.value
                val params = Bundle()
                params.putParcelable("ru.garretia.talbenex.MEDITATION_FILE", file)
                viewModel.navigate(screen, params)
            }
            2 -> {
                val timerItem = value as TimerItem
                val viewModel = (fragment.requireActivity() as BaseActivity).navigationDelegate.value
                val params = Bundle()
                params.putBoolean("ru.garretia.talbenex.TIMER", true)
                // Timer items go under the same key that mode 1 uses for audio files, with the
                // TIMER flag set alongside.
                params.putParcelable("ru.garretia.talbenex.MEDITATION_FILE", timerItem)
                viewModel.navigate(screen, params)
            }
            3 -> {
                val newBackground = value as Int
                val colors = arrayOf(
                    fragment.binding.mainContainer.background,
                    ContextCompat.getDrawable(fragment.requireContext(), newBackground)
                )
                // The old background becomes layer 0 and the new drawable layer 1, so
                // startTransition fades from the current background to the new one over 2000 ms.
                fragment.binding.mainContainer.background = TransitionDrawable(colors)
                val transitionDrawable = fragment.binding.mainContainer.background as TransitionDrawable
                transitionDrawable.startTransition(2000)
            }
            4 -> {
                val alpha = value as Float
                val overlayColor = ContextCompat.getColor(fragment.requireContext(), R.color.overlay)
                // setAlphaComponent accepts only 0..255 and throws otherwise, so the float must
                // already be on that scale; for example 127.6 rounds to 128, about half opacity.
                val dimColor = ColorUtils.setAlphaComponent(overlayColor, alpha.roundToInt())
                fragment.binding.mainViews.setBackgroundColor(dimColor)
            }
            else -> {
                val meditations = value as ArrayList<String>
                (fragment.requireActivity() as BaseActivity).sendStreamUrls(meditations)
            }
        }
    }
}
