package ru.garretia.talbenex.ui.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.activityViewModels
import ui.screens.BaseFragment
import delegates.viewBinding
import format.hasSpan
import org.koin.androidx.viewmodel.ext.android.viewModel
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentOnboardingTargetBinding
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment
import utils.setBottomMargin
import app.breathing.PreferencesViewModel
import app.breathing.StartupViewModel
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import ui.screens.PermissionRequestLambda
import app.listeners.ViewClickDispatcher
import app.onboarding.TargetStepRunner
import app.talbenex.player.TargetTouchListener

/**
 * Goal screen that asks for location permission before the next button can be used.
 */
class FragmentOnboardingTarget : BaseFragment(R.layout.fragment_onboarding_target) {

    val binding by viewBinding(FragmentOnboardingTargetBinding::bind)
    private val user: PreferencesViewModel by viewModel()
    /**
     * Shared with the activity, unlike `user`, which is scoped to this fragment.
     */
    private val viewModel: StartupViewModel by activityViewModels()

    /** The step runners' way to the view models: reading value creates them if needed. */
    val userLazy: Lazy<PreferencesViewModel> get() = lazy { user }
    val startupViewModelLazy: Lazy<StartupViewModel> get() = lazy { viewModel }

    val chainTexts = arrayListOf<CharSequence>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ViewConfiguration.get(requireContext()).hasPermanentMenuKey()) {
            binding.targetNextButton.setBottomMargin(16)
            binding.targetText.setBottomMargin(16)
        }

        // Without loaded phrases the title and text keep their layout values.
        RemoteConfigProvider.phrases()?.let {
            val block = if (user.preferences.getLocale() == "ru") it.ru else it.en
            val s = block.onboarding_1.user_goal

            block.onboarding_1.user_goal.phrases_chain.let { goalPhrases ->
                binding.title.text = s.title
                goalPhrases.forEach { chain ->
                    chainTexts.add(
                        chain.fullText.hasSpan(
                            textToSearch = chain.boldText
                        )
                    )
                }
                // Throws on an empty chain. chainTexts persists across view recreation and keeps
                // appending, but index 0 stays the first phrase.
                binding.targetText.text = chainTexts[0]
            }
        }

        // The bar is dragged on its touch area (TargetTouchListener); the next button keeps the
        // target (ViewClickDispatcher 12); the entry runs from the boy's icon to the bar (TargetStepRunner 7).
        binding.touchArea.setOnTouchListener(TargetTouchListener(this))
        binding.targetNextButton.setOnClickListener(ViewClickDispatcher(12, this))
        TargetStepRunner(this, 7).invoke()

        // The next button is enabled only once permission is granted.
        val onSuccess = {
            binding.targetNextButton.isEnabled = true
        }
        setPermissionCallback(onSuccess)

        // Shown on every view creation unless a restored one is already visible. Permission is
        // requested only after the user confirms.
        val restoredDialog = childFragmentManager.findFragmentByTag(SimpleInfoDialogFragment.TAG) as? SimpleInfoDialogFragment
        (restoredDialog ?: SimpleInfoDialogFragment.createInfoDialog(
            getString(R.string.app_name).uppercase(),
            getString(R.string.gps_permission_message),
            notableMessage = true
        )).apply {
            onConfirm = {
                requestLocationPermission(onSuccess)
            }
            if (restoredDialog == null) show(
                this@FragmentOnboardingTarget.childFragmentManager,
                SimpleInfoDialogFragment.TAG
            )
        }
    }

    /**
     * Runs [onSuccess] each time a permission result or a resolved time of day comes back while
     * fine location is granted.
     */
    fun setPermissionCallback(onSuccess: () -> Unit) {
        resultCallback = {
            val permission = Manifest.permission.ACCESS_FINE_LOCATION
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                onSuccess()
            }
        }
    }

    /**
     * Asks for location (or resolves the time of day at once when it is already granted); then
     * [onSuccess] runs as set by [setPermissionCallback].
     */
    fun requestLocationPermission(onSuccess: () -> Unit) {
        setPermissionCallback(onSuccess)
        PermissionRequestLambda(this, resultCallback, 1).invoke()
    }
}
