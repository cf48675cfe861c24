/*
 * Shows the location onboarding screen: a blurred backdrop and six views that start transparent
 * and slide in 100 ms apart. permissionLauncher asks for several permissions at once. Whatever the
 * answer, its callback runs LocationNavigation in lifecycleScope, so the flow moves on whether or
 * not access was granted. Continue clicks go to a ViewClickDispatcher built with this fragment.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.download2.applyNavigationBarMargin
import app.download2.slideInView
import app.listeners.ViewClickDispatcher
import eightbitlab.com.blurview.RenderScriptBlur
import delegates.viewBinding
import ru.garretia.talbenex.R
import app.binding.FragmentFormLocationBinding
import ui.screens.BaseFragment
import androidx.lifecycle.lifecycleScope
import app.onboarding2.LocationNavigation
import kotlinx.coroutines.launch

class LocationFragment : BaseFragment(R.layout.fragment_form_location) {
    private val binding by viewBinding(FragmentFormLocationBinding::bind)

    /**
     * The launcher is registered as a property initializer, which satisfies the rule that
     * registration happens before the fragment is started. It is public, so code holding the
     * fragment can launch it.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // The map of granted results is ignored. The coroutine is tied to the fragment's lifecycle
        // and is cancelled when the fragment is destroyed.
        lifecycleScope.launch { LocationNavigation(this@LocationFragment).navigate() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(
            binding.ivIcon,
            binding.tvTitle,
            binding.divider,
            binding.tvDesc1,
            binding.tvDesc2,
            binding.mbContinue
        ).forEach { it.alpha = 0f }

        val blurRadius = 20f
        // Основной блюр
        binding.blurView.apply {
            val controller = createBlurController(binding.root)
            controller.setOverlayColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            controller.renderer = RenderScriptBlur(requireContext())
            controller.blurRadius = blurRadius
            controller.setBlurAutoUpdate(true)
            controller.blurEnabled = true
        }

        binding.mbContinue.setOnClickListener(ViewClickDispatcher(15, this))
        binding.mbContinue.applyNavigationBarMargin()

        // The delays go from 100 ms for ivIcon to 600 ms for mbContinue.
        listOf(
            binding.ivIcon,
            binding.tvTitle,
            binding.divider,
            binding.tvDesc1,
            binding.tvDesc2,
            binding.mbContinue
        ).forEachIndexed { index, view ->
            view.slideInView(delayMs = (index + 1) * 100)
        }
    }
}
