/*
 * Builds the meditation-experience screen. It adds one option view per entry in the shared view
 * model's experienceOptions to llItems, with an 8 dp separator after each. Choosing an option
 * makes it the only selected entry and then passes it to a SelectionCallback built with this
 * fragment. The header views and llItems slide in 100 ms apart. mbContinue is made transparent
 * here but is left out of the slide-in list.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.breathing.OnboardingOptionsViewModel
import app.download2.applyNavigationBarMargin
import app.download2.dpToPx
import app.download2.fadeInView
import app.download2.slideInView
import eightbitlab.com.blurview.RenderScriptBlur
import delegates.viewBinding
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentFormMeditationExperienceBinding
import ui.screens.BaseFragment
import widgets.OptionViewFactory
import app.listeners.ViewClickDispatcher
import ui.onboarding.callbacks.SelectionCallback

class MeditationExperienceFragment :
    BaseFragment(R.layout.fragment_form_meditation_experience) {
    val binding by viewBinding(FragmentFormMeditationExperienceBinding::bind)

    /**
     * This holds the Lazy itself rather than delegating to it, so each read goes through .value.
     * The instance is shared with the activity's other fragments.
     */
    val viewModel = activityViewModels<OnboardingOptionsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dots indicator fades in at once, ahead of the slide-in sequence below.
        binding.dotsIndicator.fadeInView(delayMs = 0L)

        listOf(
            binding.tvTitle,
            binding.divider,
            binding.llItems,
            binding.tvDesc,
            binding.mbContinue
        ).forEach { it.alpha = 0f }

        // Основной блюр
        binding.blurView.apply {
            val controller = createBlurController(binding.root)
            controller.setOverlayColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            controller.renderer = RenderScriptBlur(requireContext())
            controller.blurRadius = 20f
            controller.setBlurAutoUpdate(true)
            controller.blurEnabled = true
        }

        // A separator follows every option, the last one included, so three options give llItems
        // six children.
        viewModel.value.experienceOptions.forEach { option ->
            // Блок с опцией
            binding.llItems.addView(
                OptionViewFactory.createOptionView(
                    requireContext(),
                    option
                ) { selectedOption ->
                    viewModel.value.experienceOptions.forEach {
                        // Every other option is cleared, so the model keeps a single selection.
                        it.selected = it == selectedOption
                    }
                    // The callback runs after the model is updated, so it sees the final selection
                    // state.
                    SelectionCallback(5, this).invoke(selectedOption)
                }
            )

            // Сепаратор
            binding.llItems.addView(
                OptionViewFactory.createSeparator(
                    requireContext(),
                    requireContext().dpToPx(8)
                )
            )
        }


        binding.mbContinue.setOnClickListener(ViewClickDispatcher(17, this))

        binding.mbContinue.applyNavigationBarMargin()

        // llItems slides in as one block, with its option views inside.
        listOf(
            binding.tvTitle,
            binding.divider,
            binding.llItems,
            binding.tvDesc
        ).forEachIndexed { index, view ->
            view.slideInView(delayMs = (index + 1) * 100)
        }
    }
}
