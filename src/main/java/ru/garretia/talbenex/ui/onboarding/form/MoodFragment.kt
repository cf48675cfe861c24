/*
 * Sets up the mood step of the onboarding form: the text views start hidden over a blurred
 * background, and the item list is filled with one button per mood option from the options view
 * model shared with the activity. A tap on an option first goes to the view model's onSelect and
 * then to a SelectionCallback with the same option. The continue button hands its click to a
 * ViewClickDispatcher.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import delegates.viewBinding
import app.breathing.OnboardingOptionsViewModel
import app.download2.applyNavigationBarMargin
import app.download2.dpToPx
import app.download2.fadeInView
import app.download2.slideInView
import eightbitlab.com.blurview.RenderScriptBlur
import options.Options
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentFormMoodBinding
import ui.screens.BaseFragment
import app.listeners.ViewClickDispatcher
import ui.onboarding.callbacks.SelectionCallback

class MoodFragment : BaseFragment(R.layout.fragment_form_mood) {

    val binding by viewBinding(FragmentFormMoodBinding::bind)
    /**
     * Held as a Lazy rather than delegated with by, so every use reads .value; because the model
     * is scoped to the activity, choices made here outlive this fragment.
     */
    val viewModel = activityViewModels<OnboardingOptionsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The indicator fades in at once, while the views below start transparent so the slide-in
        // at the end can reveal them.
        binding.dotsIndicator.fadeInView(0)
        listOf(
            binding.tvTitle, binding.divider, binding.llItems,
            binding.tvDesc, binding.mbContinue
        ).forEach { it.alpha = 0f }

        binding.blurView.createBlurController(binding.root).apply {
            setBlurColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            blurAlgorithm = RenderScriptBlur(requireContext())
            blurRadius = 20f
            setBlurAutoUpdate(true)
            frameClearDrawable = true
        }

        // Each option adds two children, a button and an 8 dp spacer, so three options give six
        // views, with a spacer after the last button.
        for (item in viewModel.value.moodOptions) {
            binding.llItems.addView(Options.createOptionButton(requireContext(), item) {
                viewModel.value.onSelect(it)
                SelectionCallback(6, this@MoodFragment).invoke(it)
            })
            binding.llItems.addView(Options.createSpace(requireContext(), requireContext().dpToPx(8)))
        }

        binding.mbContinue.setOnClickListener {
            ViewClickDispatcher(18, this@MoodFragment).onClick(it)
        }
        binding.mbContinue.applyNavigationBarMargin()
        // Title, divider, list and description get 100, 200, 300 and 400 in that order, which
        // staggers their entrance.
        listOf(
            binding.tvTitle, binding.divider, binding.llItems,
            binding.tvDesc
        ).onEachIndexed { i, view ->
            view.slideInView((i + 1) * 100)
        }
    }
}
