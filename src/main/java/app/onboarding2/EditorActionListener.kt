/*
 * Lets the keyboard's done action submit a form. With action 0 it taps the code screen's submit
 * button. Otherwise it checks the sign-in e-mail and either shows the error or taps continue.
 */
package app.onboarding2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.settings.AppSettingsLauncher
import ru.garretia.talbenex.ui.onboarding.form.CodeActivationFragment
import ru.garretia.talbenex.ui.onboarding.form.SignInFragment
import ui.screens.BaseFragment

class EditorActionListener(
    private val host: BaseFragment,
    private val action: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (action) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    (host as CodeActivationFragment).binding5.submitButton.callOnClick()
                }
            }
            else -> {
                // 6 is the value of EditorInfo.IME_ACTION_DONE, so this is the same check as the
                // other branch.
                if (actionId == 6) {
                    if (!AppSettingsLauncher.isValidEmail((host as SignInFragment).binding5.emailInput.text)) {
                        host.setErrorVisible(true)
                    } else {
                        host.binding5.continueButton.callOnClick()
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the TextView's default handling for the
        // action still runs.
        return false
    }
}
