/*
 * Drives the e-mail sign-in screen: six input and navigation views rise into place while three
 * status views stay transparent, typing hides any error, and both the keyboard action and the
 * continue button end in a SignInClickListener. The shared activity view model supplies two
 * streams. logInFlow carries an error message, which is shown when non-empty and hidden when
 * empty. A second LiveData sends its changes to an ObserverDispatcher. setErrorVisible fades the
 * error text and icon together.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import delegates.viewBinding
import app.breathing.SupabaseViewModel2
import app.download2.styleAsLink
import app.talbenex.player.ObserverDispatcher
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import app.onboarding2.SignInClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentSignInBinding
import ui.screens.BaseFragment

class SignInFragment : BaseFragment(R.layout.fragment_sign_in) {

    val binding by viewBinding(FragmentSignInBinding::bind)
    /**
     * Both lists are built in onViewCreated and read by the layout callbacks, so nothing may read
     * them before that method runs.
     */
    private lateinit var listToHideOnStart: List<View>
    private lateinit var listToFadeInOnStart: List<View>
    val viewModel by activityViewModel<SupabaseViewModel2>()

    /** The binding under the name that EditorActionListener reads. */
    val binding5 get() = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listToFadeInOnStart = listOf(
            binding.etMail,
            binding.mbContinue,
            binding.tvSignIn,
            binding.ivLock,
            binding.tvPrivacy,
            binding.ibBack,
        )
        listToHideOnStart = listOf(
            binding.tvError,
            binding.ivCheck,
            binding.ivError,
        )
        // On the first layout pass, each fade-in view is offset by its y minus the back button's
        // bottom. For example, y 400 with bottom 120 gives translationY 280.
        binding.root.doOnNextLayout {
            val endY = binding.ibBack.bottom
            listToFadeInOnStart.onEachIndexed { i, view ->
                view.translationY = (view.y - endY)
            }
        }

        (listToHideOnStart + listToFadeInOnStart).forEach { it.alpha = 0f }
        binding.etMail.addTextChangedListener {
            setErrorVisible(false)
        }
        binding.root.setOnClickListener { binding.etMail.clearFocus() }
        // Any IME action, whatever its actionId, simulates a continue tap and returns true, so the
        // keyboard does not handle the action itself.
        binding.etMail.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            binding.mbContinue.performClick()
            true
        })
        binding.tvSignIn.styleAsLink()
        binding.ibBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.mbContinue.setOnClickListener {
            SignInClickListener(this@SignInFragment, 1).onClick(it)
        }

        // An empty string counts as no error and hides the error views, and setErrorVisible then
        // clears the text.
        viewModel.logInFlow.observeState(this) {
            if (it.isNotEmpty()) {
                binding.tvError.text = it
                setErrorVisible(true)
            } else setErrorVisible(false)
        }
        binding.tvPrivacy.setOnClickListener(SignInClickListener(this, 2))
        // A sent code opens the code screen with the e-mail; a failed request enables the button again.
        viewModel.meditations.value.observe(viewLifecycleOwner, ObserverDispatcher(2, this))
        // Once placed, the fade-in views rise into place one after another.
        binding.root.doOnLayout {
            // Start delays run from 0 ms for the e-mail field to 500 ms for the back button, and
            // each rise lasts 500 ms.
            listToFadeInOnStart.onEachIndexed { i, view ->
                view.animate().alpha(1f).translationY(0f).setDuration(500).setStartDelay(100L * i).start()
            }
        }
    }

    /**
     * Fades tvError and ivError to alpha 1 or 0 over 200 ms; when hiding, the text is emptied only
     * after the fade ends, so it does not vanish while still visible. The end action is attached
     * to both views, so the clearing runs twice. A new call cancels a fade still running on the
     * same views, and ViewPropertyAnimator skips the end action of a cancelled animation, so an
     * error shown just after a hide keeps its new text.
     */
    fun setErrorVisible(visible: Boolean) {
        listOf(binding.tvError, binding.ivError).forEach {
            it.animate()
                .alpha(if (visible) 1f else 0f)
                .setDuration(200)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction {
                    if (!visible) binding.tvError.text = ""
                }
                .start()
        }
    }
}
