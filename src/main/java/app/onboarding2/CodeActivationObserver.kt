/*
 * Reacts to observed values on the code-activation screen, and action decides how each value is
 * read. For 0 the value is the Boolean outcome of the code check. For any other action it is a
 * Pair whose first element decides whether onboarding ends on the main screen or continues to the
 * user-info form.
 */
package app.onboarding2

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.breathing.handleDeeplink
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import app.download2.fadeInText
import kotlin.Pair
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.form.CodeActivationFragment
import ui.screens.BaseActivity

class CodeActivationObserver(
    private val fragment: CodeActivationFragment,
    private val action: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (action) {
            0 -> {
                if (t as Boolean) {
                    fragment.sendCodeViewModel.handleDeeplink(null)
                } else {
                    fragment.setErrorVisible(true)
                    // The reset runs in lifecycleScope, so the error hides after 5000 ms unless
                    // the fragment's lifecycle is destroyed first. Each failure starts its own
                    // timer.
                    fragment.lifecycleScope.launch { CodeActivationTimeout(fragment).run(this) }
                    val mbCont = fragment.binding5.submitButton
                    mbCont.fadeInText(300L, null)
                    mbCont.isEnabled = true
                }
            }
            else -> {
                val pair = t as Pair<*, *>
                if (pair.first as Boolean) {
                    fragment.timerViewModel.preferences.sharedPreferences.edit().putBoolean(
                        "KEY_IS_FIRST_RUN",
                        false
                    ).apply()
                    (fragment.requireActivity() as BaseActivity).openMainScreen()
                } else {
                    fragment.findNavController()
                        .navigate(R.id.action_codeActivationFragment_to_userInfoFragment)
                }
            }
        }
    }
}
