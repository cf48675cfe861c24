/*
 * Handles taps on the intro screen, and the constructor's step picks the action. Steps 0 and 1
 * hide the fragment's views, then register IntroEndTransaction and navigate inside the fragment's
 * lifecycle coroutine. Step 2 and every other value open a web page from a string resource.
 */
package app.onboarding

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.IntroFragment

class IntroClickListener(
    private val fragment: IntroFragment,
    private val step: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (step) {
            0 -> {
                fragment.hideViews()

                // Running in lifecycleScope ties the navigation to the fragment's lifecycle. The
                // event listener is set before navigating.
                fragment.lifecycleScope.launch {
                    fragment.setEventListener(IntroEndTransaction)
                    fragment.navController.navigate(R.id.action_intro_to_user_info)
                }
            }

            1 -> {
                fragment.hideViews()

                fragment.lifecycleScope.launch {
                    fragment.setEventListener(IntroEndTransaction)
                    // The launched coroutine's scope is passed to the IntroSignInNavigation
                    // instance.
                    IntroSignInNavigation(fragment)(this)
                }
            }

            2 -> {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.terms_url))))
            }

            else -> {
                // Every step other than 0, 1 and 2 ends here.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.privacy_url))))
            }
        }
    }
}
