/*
 * Shows the notification step: six views start transparent over a blurred background and slide in
 * one after another, and the continue click goes to a ViewClickDispatcher. A permission request
 * launcher is registered while the fragment is being constructed, as the result API requires
 * registration before the fragment starts. Whatever the user answers, its callback runs
 * startEntranceAnimation, which slides the views back out in reverse order and calls
 * notificationDelayAction one second later.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import delegates.viewBinding
import app.download2.applyNavigationBarMargin
import app.download2.slideInView
import app.download2.slideOutView
import eightbitlab.com.blurview.RenderScriptBlur
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentFormNotificationBinding
import ui.screens.BaseFragment
import app.onboarding2.notificationDelayAction
import app.listeners.ViewClickDispatcher

class NotificationFragment : BaseFragment(R.layout.fragment_form_notification) {

    private val binding by viewBinding(FragmentFormNotificationBinding::bind)

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        startEntranceAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(
            binding.ivIcon, binding.tvTitle, binding.divider,
            binding.tvDesc1, binding.tvDesc2, binding.mbContinue
        ).forEach { it.alpha = 0f }

        binding.blurView.createBlurController(binding.root).apply {
            setBlurColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            blurAlgorithm = RenderScriptBlur(requireContext())
            blurRadius = 20f
            setBlurAutoUpdate(true)
            frameClearDrawable = true
        }

        binding.mbContinue.setOnClickListener {
            ViewClickDispatcher(19, this@NotificationFragment).onClick(it)
        }
        binding.mbContinue.applyNavigationBarMargin()
        // The icon gets 100 and each following view 100 more, so the continue button ends at 600.
        listOf(
            binding.ivIcon, binding.tvTitle, binding.divider,
            binding.tvDesc1, binding.tvDesc2, binding.mbContinue,
        ).onEachIndexed { i, view ->
            view.slideInView((i + 1) * 100)
        }
    }

    fun startEntranceAnimation() {
        // Reversed, so the continue button gets 200 and the icon 1200, and the screen empties from
        // the bottom up.
        listOf(
            binding.ivIcon, binding.tvTitle, binding.divider,
            binding.tvDesc1, binding.tvDesc2, binding.mbContinue,
        ).reversed().onEachIndexed { i, view ->
            view.slideOutView((i + 1) * 200)
        }
        // lifecycleScope belongs to the fragment, so if the fragment is destroyed within the 1000
        // ms the coroutine is cancelled and notificationDelayAction never runs.
        lifecycleScope.launch {
            delay(1000)
            notificationDelayAction()
        }
    }
}
