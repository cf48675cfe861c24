/*
 * A single Observer serves many screens. The kind, fixed at construction, decides how the emitted
 * value and the target are cast and what gets updated. Kinds 0 and 1 read a Pair whose first
 * element chooses between the main screen and a subscription screen, and kind 2 handles the
 * sign-in result. Kinds 3 to 6 pass product lists to subscription screens, 7 launches a billing
 * flow, 8 toggles download progress, and 9 and 10 restyle a favourite button. Any other kind fills
 * the metronome list. Pairing a kind with the wrong target or value type throws
 * ClassCastException.
 */
package app.talbenex.player

import app.adapters.MetronomeAdapter
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingFlowParams
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.products.QProduct
import app.download2.fadeInText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MetronomeModel
import ru.garretia.talbenex.ui.HeadphoneActivity
import ru.garretia.talbenex.ui.TargetFragment
import ru.garretia.talbenex.ui.onboarding.form.SignInFragment
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleHActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeSingleActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeTripleActivity
import ui.screens.BaseActivity
import ui.screens.BaseActivity2
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import ru.garretia.talbenex.views.menu.MeditationMenuDialog
import ru.garretia.talbenex.views.menu.MetronomeMenuDialog
import app.breathing.ApiViewModel

/**
 * Observer whose reaction is chosen by [kind]; [target] is the screen or dialog it updates.
 */
class ObserverDispatcher(
    val kind: Int,
    val target: Any
) : Observer<Any?> {

    /**
     * Element types in casts such as List<QProduct> are not checked at runtime, so a wrong element
     * type only fails where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
        0 -> {
            val host = target as HeadphoneActivity
            if ((value as Pair<Boolean, *>).first) {
                val retryDelay = 500L
                // Each round re-reads mainViewModel and checks again after 500 ms. The loop runs
                // in the activity's lifecycleScope, so it is cancelled when the activity is
                // destroyed, even if the catalogues never fill.
                host.lifecycleScope.launch {
                    // Waits until both catalogues are loaded before opening the main screen
                    while (true) {
                        val viewModel = host.mainViewModel.value as ApiViewModel
                        if (viewModel.apiRepository.meditationsByCategory.isNotEmpty() &&
                            viewModel.apiRepository.musicsByCategory.isNotEmpty()
                        ) {
                            host.openMainScreen()
                            // Breaking right after opening the main screen ensures it is opened
                            // only once.
                            break
                        }
                        delay(retryDelay)
                    }
                }
            } else {
                // When the Pair's first element is false, remote config chooses which subscription
                // screen variant opens.
                host.openSubscribeScreen(RemoteConfigProvider.subscribeScreen())
            }
        }
        // Kind 1 reads the same Pair. On false the hosting activity is finished after the
        // subscription screen opens; on true it is left open here.
        1 -> run {
            val fragment = target as TargetFragment
            if ((value as Pair<Boolean, *>).first) {
                (fragment.requireActivity() as BaseActivity).openMainScreen()
            } else {
                (fragment.requireActivity() as BaseActivity).openSubscribeScreen(
                    RemoteConfigProvider.subscribeScreen()
                )
                fragment.requireActivity().finish()
            }
        }
        2 -> run {
            val fragment = target as SignInFragment
            // On true, the typed email is passed under the "email" key to the code-activation
            // destination.
            if (value as Boolean) {
                val childEmail = fragment.binding.emailInput.text.toString()
                fragment.findNavController().navigate(R.id.action_signInFragment_to_codeActivationFragment, bundleOf("email" to childEmail))
            } else {
                // On false, the button's text fades back in and the button accepts taps again.
                val button = fragment.binding.signInButton
                button.fadeInText(300, null)
                button.isEnabled = true
            }
        }
        // Kinds 3 to 6 differ only in the activity class, and a null list is ignored.
        3 -> (value as List<QProduct>?)?.let { (target as SubscribeDoubleHActivity).setProducts(it) }
        4 -> (value as List<QProduct>?)?.let { (target as SubscribeDoubleVActivity).setProducts(it) }
        5 -> (value as List<QProduct>?)?.let { (target as SubscribeSingleActivity).setProducts(it) }
        6 -> (value as List<QProduct>?)?.let { (target as SubscribeTripleActivity).setProducts(it) }
        7 -> (value as BillingFlowParams?)?.let {
            val host = target as BaseActivity2
            val billingLifecycle = host.preferences.billingLifecycle
            // The readiness check only logs. launchBillingFlow is called either way, and its
            // response code and debug message are logged.
            if (!billingLifecycle.billingClient.isReady) {
                Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready")
            }
            val billingResult = billingLifecycle.billingClient.launchBillingFlow(host, it)
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse $responseCode $debugMessage")
            // Purchases are synced right after the launch, whatever the response code.
            Qonversion.shared.syncPurchases()
        }
        // On true, the download button is disabled, the message is hidden and cleared, and the
        // progress group is shown. On false the visibility swaps back, but the button's enabled
        // state is not touched.
        8 -> run {
            val progress = value as Boolean
            val fragment = target as DownloadDialogFragment
            if (progress) {
                fragment.binding.downloadButton.isEnabled = false
                fragment.binding.message.isVisible = false
                fragment.binding.downloadingGroup.isVisible = true
                fragment.binding.message.text = ""
            } else {
                fragment.binding.downloadingGroup.isVisible = false
                fragment.binding.message.isVisible = true
            }
        }
        // Kinds 9 and 10 are identical apart from the dialog class: checked shows the filled icon
        // on the checked background.
        9 -> run {
            val checked = value as Boolean
            val fragment = target as MantraMenuDialog
            if (checked) {
                fragment.binding.favouriteButton.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.meditation_secondary_button_transparent_background_checked)
                fragment.binding.favouriteButton.icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_favourite_filled)
            } else {
                fragment.binding.favouriteButton.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.meditation_secondary_button_transparent_background)
                fragment.binding.favouriteButton.icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_favourite)
            }
        }
        10 -> run {
            val checked = value as Boolean
            val fragment = target as MeditationMenuDialog
            if (checked) {
                fragment.binding.favouriteButton.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.meditation_secondary_button_transparent_background_checked)
                fragment.binding.favouriteButton.icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_favourite_filled)
            } else {
                fragment.binding.favouriteButton.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.meditation_secondary_button_transparent_background)
                fragment.binding.favouriteButton.icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_favourite)
            }
        }
        else -> run {
            // Every emission builds a new adapter in the app language and attaches it, replacing
            // the previous one.
            val payload = value as List<MetronomeModel>
            val fragment = target as MetronomeMenuDialog
            fragment.adapter = MetronomeAdapter(payload, fragment, fragment.soundViewModel.preferences.appLanguage())
            fragment.binding.metronomeList.adapter = fragment.adapter
            // If the dialog has a current metronome, its index in the new list is selected;
            // indexOf gives -1 when no equal item is present.
            fragment.metronome?.let { metronomeModel ->
                fragment.adapter.selectedPosition = fragment.adapter.metronomes.indexOf(metronomeModel)
                fragment.adapter.refresh()
            }
        }
        }
    }
}
