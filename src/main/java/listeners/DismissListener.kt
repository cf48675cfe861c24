package listeners

import android.app.Activity
import android.content.DialogInterface

/**
 * Dismiss listener of the Play services error dialog in OnboardingActivity. Dismissing changes nothing
 * by itself: cancelling finishes the screen (its cancel listener) and a resolution comes back through
 * onActivityResult (request code 1000).
 */
class DismissListener(val activity: Activity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
