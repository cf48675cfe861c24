/*
 * Handles sign-in screen clicks by action code. A valid e-mail starts sign-in with the button
 * faded and disabled, and an invalid one shows an error that a coroutine hides later.
 */
package app.onboarding2

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import app.download2.fadeOutView
import app.utils.isEmailValid
import app.utils.openLink
import ru.garretia.talbenex.ui.onboarding.form.SignInFragment

// action: 0 goes back, 1 submits the e-mail, anything else opens the link.
internal class SignInClickListener(
    private val fragment: SignInFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.findNavController().popBackStack()
            1 -> fragment.handleEmailFlow()
            else -> fragment.openLink()
        }
    }

    private inline fun SignInFragment.handleEmailFlow() {
        if (binding.etMail.text.isEmailValid) {
            binding.mbContinue.fadeOutView()
            // The button is disabled so further taps cannot start a second sign-in.
            binding.mbContinue.isEnabled = false
            viewModel.signIn(binding.etMail.text.toString())
        } else {
            setErrorVisible(true)
            // lifecycleScope cancels the pending hide if the fragment is destroyed.
            lifecycleScope.launch { signInDelayAction() }
        }
    }
}
