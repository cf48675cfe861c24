/*
 * Shows one meditation in a blurred dialog. setupViews reads the meditation and a timer flag from
 * the arguments, fills the texts and round preview, and wires the close, play and repeat buttons
 * to click listeners that hold this dialog. The meditation is kept in a field so that
 * resetPlayback, onCancel and prepareSave can use it later; before setupViews stores it they have
 * no meditation to work with. The update listener is taken from the parent fragment or host in
 * onAttach and cleared in onDetach, so resetPlayback only notifies while attached. setupViews also
 * observes the view model's favourites and launches a CheckFavouriteJob for the meditation.
 */
package ru.garretia.talbenex.views.menu

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import app.adapters.MainClickListener
import animations.AnimationHelper
import databinding.DialogMeditationBinding
import delegates.viewBinding
import ui.screens.BaseBlurDialogFragment
import app.location.CoroutineContextBuilder
import formatting.TimeFormatter
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import app.listeners.OnMeditationUpdateListener
import app.listeners.PlaybackCallback
import kotlinx.coroutines.launch
import app.listeners.Analytics
import app.dialogs.DialogImageTarget
import app.dialogs.MeditationClickListener
import app.dialogs.ViewModelLazyFactory
import app.talbenex.player.MeditationViewModelInitializer
import app.talbenex.player.ObserverDispatcher
import app.onboarding2.FragmentProviderLambda
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MeditationModel
import androidx.lifecycle.viewModelScope
import storage.AssetUtils
import urls.UrlUtils
import viewmodels.CheckFavouriteJob
import viewmodels.MeditationViewModel

/**
 * The dialog for a meditation.
 */
class MeditationMenuDialog : BaseBlurDialogFragment(), PlaybackCallback {

    companion object {
        @Keep
        val TAG = MeditationMenuDialog::class.java.simpleName

        fun getTag(): String = TAG
    }

    val binding: DialogMeditationBinding by viewBinding(
        DialogMeditationBinding::bind
    )

    override val isCancellableOnTouch: Boolean = true

    val stateViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        MeditationViewModelInitializer(this, FragmentProviderLambda(this, 13), 29)
    )
    /**
     * Read twice in setupViews; LazyThreadSafetyMode.NONE skips locking, so the first access must
     * come from a single thread.
     */
    val meditationViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(this, null, FragmentProviderLambda(this, 14), null, null, 0)
    )

    /**
     * Set in onAttach; null after onDetach, or when neither the parent fragment nor the host
     * implements the interface.
     */
    var meditationListener: OnMeditationUpdateListener? = null
    var meditation: MeditationModel? = null
    /**
     * True when the dialog was opened with "isTimerView"; it changes the close button's label and
     * listener and the analytics sent on cancel.
     */
    var timerMode: Boolean = false

    var previewDrawable: Drawable? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.dialog_meditation
    }

    override fun setupViews() {
        initBackground(binding.blurView)
        val bundle = arguments
        if (bundle != null) {
            // getParcelable returns null for a missing key; then nothing below runs and meditation
            // stays null.
            val data: MeditationModel? = bundle.getParcelable("meditation")
            // getBoolean defaults to false, so a missing flag means main mode.
            timerMode = bundle.getBoolean("isTimerView")
            if (data != null) {
                meditation = data
                val previewView = binding.meditationPreview
                // A new Coil loader is built on each call, with crossfade turned on.
                val loaderBuilder = ImageLoader.Builder(requireContext())
                loaderBuilder.crossfade(true)
                val imageLoader = loaderBuilder.build()
                val request = ImageRequest.Builder(previewView.context)
                request.data(data.preview)
                request.target(previewView)
                request.transformations(CircleCropTransformation())
                // This second target call replaces the view target set above, so the
                // circle-cropped image is delivered to DialogImageTarget.
                request.target(DialogImageTarget(this, 1))
                imageLoader.enqueue(request.build())
                AnimationHelper.startAnimation(
                    requireContext(),
                    binding.breathLine,
                    R.anim.scale_from_center,
                    0L,
                    null,
                    56
                )
                binding.meditationHeaderTv.text = data.title
                binding.meditationDescTv.text = data.description
                binding.durationTv.text =
                    getString(R.string.meditation_duration, TimeFormatter.format(data.duration))
                // The play button is enabled only while no local file named after the meditation's
                // URL exists; resetPlayback disables it again.
                binding.playBtn.isEnabled =
                    !AssetUtils.fileExists(requireContext(), UrlUtils.fileName(data.url))
                // In main mode the close button uses MainClickListener; in timer mode it gets a
                // new label and a MeditationClickListener, the same class as play and repeat,
                // differing only in the last argument 0, 1 or 2.
                if (!timerMode) {
                    binding.closeBtn.setOnClickListener(MainClickListener(data, 6, this))
                } else {
                    binding.closeBtn.text = getString(R.string.timer_select)
                    binding.closeBtn.setOnClickListener(
                        MeditationClickListener(timerMode, data, this, 0)
                    )
                }
                binding.playBtn.setOnClickListener(
                    MeditationClickListener(
                        timerMode,
                        data,
                        this,
                        1
                    )
                )
                binding.repeatBtn.setOnClickListener(
                    MeditationClickListener(
                        timerMode,
                        data,
                        this,
                        2
                    )
                )

                (meditationViewModel.value as MeditationViewModel).favourites
                    .observe(this, ObserverDispatcher(10, this))
                // The job runs in viewModelScope, so it is cancelled when that view model is
                // cleared, not when the dialog closes.
                val viewModel = meditationViewModel.value as MeditationViewModel
                // meditation was assigned from data above, so this !! cannot fail here.
                val item = meditation!!
                val context = CoroutineContextBuilder(0).build()
                viewModel.viewModelScope.launch(
                    context,
                    block = CheckFavouriteJob(null, viewModel, item)
                )
            }
        }
    }

    /**
     * Called through PlaybackCallback; it disables play and passes the current meditation, which
     * may be null, to the listener.
     */
    override fun resetPlayback() {
        binding.playBtn.isEnabled = false
        meditationListener?.onMeditationUpdated(meditation)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The parent fragment is checked first, so a hosting fragment wins over the activity;
            // if neither implements the interface the listener stays null.
            if (parentFragment != null &&
                parentFragment is OnMeditationUpdateListener
            ) {
                meditationListener = parentFragment as OnMeditationUpdateListener
            } else if (context is OnMeditationUpdateListener) {
                meditationListener = context
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity not implement OnMeditationUpdateListener")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Without a meditation, that is when setupViews found none, no event is sent.
        val data: MeditationModel = meditation ?: return
        // Every cancel with a meditation sends this event, marked "timer" or "main" by timerMode,
        // with the title, the duration as text and a fixed type and category.
        Analytics.trackEvent(
            "i3wkoe",
            mapOf(
                Pair("from", if (timerMode) "timer" else "main"),
                Pair("meditationname", data.title),
                Pair("meditationtype", "meditation"),
                Pair("meditationlength", data.duration.toString()),
                Pair("meditationcategory", "guidedmeditation")
            )
        )
        if (timerMode) {
            // Timer mode adds a second event carrying only the title.
            Analytics.trackEvent("p0858i", mapOf(Pair("meditationname", data.title)))
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that resetPlayback after detach cannot reach a host that is gone.
        meditationListener = null
    }

    /**
     * Closes the menu (MeditationClickListener, before it passes the selection on).
     */
    fun closeMenu() {
        dismiss()
    }

    /**
     * Before a start is saved: the input carries the title the meditation is saved under, the
     * meditation's own title unless one was typed.
     */
    fun prepareSave() {
        // Blank covers null, empty and whitespace-only text; when meditation is null the input is
        // set to an empty string.
        if (binding.input.text.isNullOrBlank()) {
            binding.input.setText(meditation?.title.orEmpty())
        }
    }
}
