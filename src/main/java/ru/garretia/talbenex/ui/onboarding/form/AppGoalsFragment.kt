/*
 * Builds an onboarding screen that restates the goals marked selected in the activity-scoped
 * options view model, shown as HTML-formatted text over a blurred backdrop. Seven views are made
 * transparent first and then slide in one after another, so a view added to the hide list must
 * also be added to the slide-in list or it stays invisible. The continue button's clicks are
 * handed to a ViewClickDispatcher built with this fragment.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.breathing.OnboardingOptionsViewModel
import app.download2.applyNavigationBarMargin
import app.download2.slideInView
import eightbitlab.com.blurview.RenderScriptBlur
import delegates.viewBinding
import ru.garretia.talbenex.R
import app.binding.FragmentFormAppGoalsBinding
import ui.screens.BaseFragment
import app.listeners.ViewClickDispatcher

class AppGoalsFragment : BaseFragment(R.layout.fragment_form_app_goals) {
    val binding by viewBinding(FragmentFormAppGoalsBinding::bind)

    /**
     * activityViewModels shares one instance across the activity's fragments, so selections made
     * on an earlier screen are readable here.
     */
    private val viewModel by activityViewModels<OnboardingOptionsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(
            binding.ivIcon,
            binding.tvSubtitle,
            binding.divider,
            binding.tvGoals,
            binding.ivBack,
            binding.tvTitle,
            binding.mbContinue
        ).forEach { it.alpha = 0f }

        // Основной блюр
        binding.blurView.apply {
            // The blur samples binding.root, tints it with the onboarding overlay colour and keeps
            // updating as the content beneath changes.
            val controller = createBlurController(binding.root)
            controller.setOverlayColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            controller.renderer = RenderScriptBlur(requireContext())
            controller.blurRadius = 20f
            controller.setBlurAutoUpdate(true)
            controller.blurEnabled = true
        }
        // Читаем выбор пользователя и подставляем в текст

        val selectedGoals = viewModel
            .benefitItems
            .filter { it.selected }

        // Titles are joined in list order and lowercased, so selected "Sleep" and "Focus" give
        // "sleep, focus"; with nothing selected the inserted text is empty.
        val selectedText = selectedGoals
            .joinToString(", ") { getString(it.titleRes) }
            .lowercase()

        // The joined goals fill the placeholder of app_goal_1, and the result is then parsed as
        // HTML, so markup inside the resource formats the text.
        val text = getString(R.string.app_goal_1, selectedText)

        binding.tvGoals.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // HtmlCompat with compact mode is used from API 24; older devices take the
                // deprecated single-argument Html.fromHtml.
                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(text)
            }

        binding.mbContinue.setOnClickListener(ViewClickDispatcher(14, this))
        binding.mbContinue.applyNavigationBarMargin()

        // Delays run (index + 1) * 100 ms, so ivIcon starts at 100 ms and mbContinue last at 700
        // ms.
        listOf(
            binding.ivIcon,
            binding.tvSubtitle,
            binding.divider,
            binding.tvGoals,
            binding.ivBack,
            binding.tvTitle,
            binding.mbContinue
        ).forEachIndexed { index, view ->
            view.slideInView(delayMs = (index + 1) * 100)
        }
    }
}
