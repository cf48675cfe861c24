/*
 * Builds the practice step: the shared view model's practiceItems become chips in a Flow inside
 * the container, several can be on at once, and every selection is reported to a
 * SelectionCallback. The title, divider, flow and description slide in in order over a blurred
 * background. The continue button slides in whenever the container lays itself out again, and its
 * click goes to a ViewClickDispatcher.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import delegates.viewBinding
import app.breathing.OnboardingOptionsViewModel
import app.download2.applyNavigationBarMargin
import app.download2.slideInView
import eightbitlab.com.blurview.RenderScriptBlur
import ru.garretia.talbenex.R
import app.binding.FragmentFormPracticeBinding
import ui.screens.BaseFragment
import widgets.OptionViewFactory
import app.listeners.ViewClickDispatcher
import ui.onboarding.callbacks.SelectionCallback

class PracticeFragment : BaseFragment(R.layout.fragment_form_practice) {

    val binding by viewBinding(FragmentFormPracticeBinding::bind)
    val viewModel = activityViewModels<OnboardingOptionsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(
            binding.tvTitle, binding.divider, binding.flow,
            binding.tvDesc, binding.mbContinue
        ).forEach { it.alpha = 0f }
        binding.blurView.createBlurController(binding.root).apply {
            setBlurColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            blurAlgorithm = RenderScriptBlur(requireContext())
            blurRadius = 20f
            setBlurAutoUpdate(true)
            frameClearDrawable = true
        }
        // The practices as chips in the Flow; each tap switches one on or off.
        OptionViewFactory.addFlowOptions(binding.clContainer, binding.flow, viewModel.value.practiceItems, singleChoice = false,
            onSelected = SelectionCallback(7, this))
        // The continue button is left out of this list; title through description get 100 to 400.
        listOf(binding.tvTitle, binding.divider, binding.flow, binding.tvDesc).forEachIndexed { index, view ->
            view.slideInView((index + 1) * 100)
        }

        // Fires on every relayout of the container, including the one after the chips are added,
        // so slideInView(0) is called again each time; the bounds arguments are not used.
        binding.clContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            binding.mbContinue.slideInView(0)
        }

        binding.mbContinue.setOnClickListener {
            ViewClickDispatcher(20, this@PracticeFragment).onClick(it)
        }

        binding.mbContinue.applyNavigationBarMargin()
    }
}
