/*
 * Runs the activation-code entry screen. The header views start 400 px above their place and slide
 * back once layout happens, and the input views fade in one by one. Two observers watch the
 * channels of the profile and deeplink view models. The three Koin view models are scoped to this
 * fragment and public, together with binding5, so helper classes given the fragment can reach
 * them. setErrorVisible fades the error pair in or out and sets the continue button's enabled
 * state when each fade ends.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import animation.AlphaInterpolator
import app.breathing.DeeplinkViewModel
import app.breathing.ProfileViewModel
import app.breathing.TimerViewModel
import app.download2.applyGradientText
import androidx.core.view.doOnLayout
import app.download2.fadeInView
import app.onboarding2.CodeActivationClickListener
import app.onboarding2.CodeActivationObserver
import delegates.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentActivationCodeBinding
import ui.screens.BaseFragment

class CodeActivationFragment : BaseFragment(R.layout.fragment_activation_code) {
    private val binding by viewBinding(FragmentActivationCodeBinding::bind)

    /** The binding under the name that the screen's helpers (app.onboarding2) read. */
    val binding5 get() = binding

    val activationViewModel by viewModel<ProfileViewModel>()

    val sendCodeViewModel by viewModel<DeeplinkViewModel>()

    val timerViewModel by viewModel<TimerViewModel>()

    /**
     * Both lists are assigned at the top of onViewCreated, and they must be set before any code
     * reads them.
     */
    private lateinit var listToHideOnStart: List<View>
    private lateinit var listToAnimate: List<View>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listToAnimate = listOf(binding.etMail, binding.mbContinue, binding.tvSignIn, binding.ibBack)
        listToHideOnStart = listOf(binding.ivError, binding.tvError)

        // Vertical offset in pixels. Because it is negative, the views sit above their laid-out
        // position.
        val viewFading = -400f
        binding.searchIconView.translationY = viewFading
        binding.contentBinding.root.translationY = viewFading

        // Move the header views back into place once the layout is known
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.searchIconView.animate().translationY(0f).start()
            binding.contentBinding.root.animate().translationY(0f).start()
        }

        (listToHideOnStart + listToAnimate).forEach {
            it.alpha = 0f
        }

        // Tapping outside the field drops its focus.
        binding.root.setOnClickListener {
            binding.etMail.clearFocus()
        }

        binding.etMail.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Done clears focus and consumes the action. Any other action returns false, so
                // default handling still runs.
                EditorInfo.IME_ACTION_DONE -> {
                    binding.etMail.clearFocus()
                    true
                }

                else -> false
            }
        }

        // A refused code shows the error; the right one signs in and goes on to the main screen.
        activationViewModel.channel.observe(viewLifecycleOwner, CodeActivationObserver(this, 0))

        sendCodeViewModel.channel.observe(viewLifecycleOwner, CodeActivationObserver(this, 1))

        binding.tvSignIn.applyGradientText()
        // Once placed, the input views fade in one after another.
        binding.root.doOnLayout { listToAnimate.onEachIndexed { i, view -> view.fadeInView(100L * i) } }

        binding.ibBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.mbContinue.setOnClickListener {
            CodeActivationClickListener(this@CodeActivationFragment, 1).onClick(it)
        }
    }

    /**
     * Both views run the same animation, so the end action sets the same value twice. The button
     * is disabled while the error is shown and enabled again once it has faded out.
     */
    fun setErrorVisible(isVisible: Boolean) {
        listOf(binding.tvError, binding.ivError).forEach {
            it.animate()
                .alpha(if (isVisible) 1f else 0f)
                .setDuration(200)
                .setInterpolator(AlphaInterpolator())
                .withEndAction {
                    binding.mbContinue.isEnabled = !isVisible
                }
                .start()
        }
    }
}
