package ru.garretia.talbenex.ui.onboarding.form

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.breathing.OnboardingOptionsViewModel
import app.download2.applyNavigationBarMargin
import app.download2.dpToPx
import app.download2.slideInView
import eightbitlab.com.blurview.RenderScriptBlur
import delegates.viewBinding
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentFormMainGoalsBinding
import ui.screens.BaseFragment
import widgets.OptionViewFactory
import app.listeners.ViewClickDispatcher
import ui.onboarding.callbacks.SelectionCallback

/**
 * Onboarding step for the main goals. It continues to the meditation experience screen.
 */
class MainGoalsFragment : BaseFragment(R.layout.fragment_form_main_goals) {
    val binding by viewBinding(FragmentFormMainGoalsBinding::bind)

    val viewModel = activityViewModels<OnboardingOptionsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(
            binding.tvTitle,
            binding.divider,
            binding.flow,
            binding.tvDesc,
            binding.mbContinue
        ).forEach { it.alpha = 0f }
        // Основной блюр
        binding.blurView.apply {
            // Blurs content behind the view, tinted with the onboarding overlay colour, and keeps
            // redrawing.
            val controller = createBlurController(binding.root)
            controller.setOverlayColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            controller.renderer = RenderScriptBlur(requireContext())
            controller.blurRadius = 20f
            controller.setBlurAutoUpdate(true)
            controller.blurEnabled = true
        }
        // The goals as chips in the Flow; one goal is picked at a time (the app goals screen
        // restates it).
        OptionViewFactory.addFlowOptions(binding.clContainer, binding.flow, viewModel.value.benefitItems, singleChoice = true,
            onSelected = SelectionCallback(4, this))

        // Keep the blur above the container once its position is known
        binding.clContainer.addOnLayoutChangeListener { _, _, top, _, _, _, _, _, _ ->
            val margin =
                resources.displayMetrics.heightPixels - top + requireContext().dpToPx(18)

            ((binding.blurView.layoutParams as ViewGroup.MarginLayoutParams).also {
                // This bottom margin makes the blur end 18 dp above the container's top, assuming
                // the parent spans the display height. Example: height 2000 px, top 1500 px,
                // density 3 → 2000 − 1500 + 54 = 554 px.
                it.bottomMargin = margin.toInt()
            }).let {
                // Reassigning the params applies the new margin.
                binding.blurView.layoutParams = it
            }
        }

        binding.mbContinue.setOnClickListener(ViewClickDispatcher(16, this))
        binding.mbContinue.applyNavigationBarMargin()

        // The views made transparent above slide in 100 ms apart; a Flow slides its chips. The
        // continue button comes in once a goal is picked (SelectionCallback 4).
        listOf(
            binding.tvTitle, binding.divider, binding.flow,
            binding.tvDesc
        ).forEachIndexed { index, view ->
            view.slideInView((index + 1) * 100)
        }
    }
}
