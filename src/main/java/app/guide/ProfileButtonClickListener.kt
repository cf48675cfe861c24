/*
 * Handles the three profile buttons, chosen by buttonId. Every branch first sends an Adjust
 * analytics event. 0 shows the current awareness level's title and description, 1 opens the
 * settings dialog, and any other value shares the app link through a system chooser.
 */
package app.guide

import analytics.AdjustEvents
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import com.adjust.sdk.Adjust
import ru.garretia.talbenex.R
import ru.garretia.talbenex.interfaces.ChooserReceiver
import ru.garretia.talbenex.ui.main.FragmentProfile
import ru.garretia.talbenex.views.dialog.SettingsDialogFragment
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment

class ProfileButtonClickListener(
    private val profile: FragmentProfile,
    private val buttonId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (buttonId) {
            0 -> {
                Adjust.trackEvent(
                    AdjustEvents.createAdjustEventFrom("2i1nut", "token", emptyMap<String, String>(), "params", "2i1nut")
                )
                val maxLevels = profile.resources.getStringArray(R.array.levels_title)
                val index = profile.binding.awarenessView.run {
                    // Maps dotCount to an index into the level arrays. For example, 3 dots gives
                    // 2, 1 dot gives 1, and 0 dots gives 1 when the score text is not "0",
                    // otherwise 0. The index must stay inside both arrays.
                    if (profile.binding.awarenessIndex.text != "0" && dotCount == 0) 1 else if (dotCount > 1) dotCount - 1 else dotCount
                }
                SimpleInfoDialogFragment.createInfoDialog(
                    maxLevels[index],
                    profile.resources.getStringArray(R.array.levels_description)[index],
                    profile.binding.awarenessView.progress.toString()
                ).show(profile.childFragmentManager, SimpleInfoDialogFragment.TAG)
            }

            1 -> {
                Adjust.trackEvent(
                    AdjustEvents.createAdjustEventFrom("u9ne9r", "token", emptyMap<String, String>(), "params", "u9ne9r")
                )
                SettingsDialogFragment().show(profile.childFragmentManager, SimpleInfoDialogFragment.TAG)
            }

            else -> {
                Adjust.trackEvent(
                    AdjustEvents.createAdjustEventFrom("90fo44", "token", emptyMap<String, String>(), "params", "90fo44")
                )
                with(profile.requireActivity()) {
                    startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).apply {
                                putExtra(Intent.EXTRA_TEXT, profile.getString(R.string.app_link))
                                type = "text/plain"
                            },
                            null,
                            PendingIntent.getBroadcast(
                                this,
                                0,
                                Intent(this, ChooserReceiver::class.java),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            ).intentSender
                        )
                    )
                }
            }
        }
    }
}
