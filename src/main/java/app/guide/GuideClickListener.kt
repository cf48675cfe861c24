/*
 * Handles taps on guide entries by passing one graph's index, label and data to FragmentProfile.
 * Mode 0 hides the current message, cancels loadJob, advances guideProgress and types the next
 * message; any other mode opens the guide directly.
 */
package app.guide

import android.view.View
import app.download2.startDelayedAnimationWithDefaults
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentProfile

class GuideClickListener(
    private val profile: FragmentProfile,
    private val graphIndex: Int,
    private val graphLabel: CharSequence,
    private val graphData: ArrayList<*>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                profile.binding.message.startDelayedAnimationWithDefaults(
                    profile.requireContext(),
                    R.anim.guide_novice_message_hide,
                )
                // Cancelling first stops a running load job before the next message is typed.
                profile.loadJob?.cancel()
                profile.guideProgress++
                profile.typeMessage(graphIndex, graphLabel.toString(), graphData)
            }

            else -> profile.showGuide(graphIndex, graphLabel.toString(), graphData)
        }
    }
}
