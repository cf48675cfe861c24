/*
 * Handles taps on the code-activation screen, and action chooses the behavior. A value of 0
 * navigates up, 1 submits the entered code, and any other value opens the app's settings through
 * AppSettingsLauncher.
 */
package app.onboarding2

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.download2.fadeOutView
import app.settings.AppSettingsLauncher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import ru.garretia.talbenex.ui.onboarding.form.CodeActivationFragment

class CodeActivationClickListener(
    private val fragment: CodeActivationFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.findNavController().navigateUp()
            }
            1 -> {
                fragment.setErrorVisible(false)
                val signInButton = fragment.binding5.submitButton
                // The submit button is faded out and disabled. It stays that way until
                // CodeActivationObserver reports a failed check and re-enables it, so repeated
                // taps start no extra sendCode calls in the meantime.
                signInButton.fadeOutView()
                signInButton.isEnabled = false
                val viewModel = fragment.activationViewModel
                // When arguments or the "email" entry are absent, toString() yields the text
                // "null" rather than failing.
                val email = fragment.arguments?.getString("email").toString()
                val code = fragment.binding5.inputField.text.toString()
                val context: CoroutineContext = EmptyCoroutineContext
                viewModel.viewModelScope.launch(context) {
                    viewModel.sendCode(email, code)
                }
            }
            else -> {
                AppSettingsLauncher.openAppSettings(fragment)
            }
        }
    }
}
