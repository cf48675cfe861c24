/*
 * Shows a mantra's details over a blurred background and offers buttons to play or select it, to
 * download it and to cancel. setupViews reads a MantraModel and an isTimerView flag from the
 * arguments. It then loads a circle-cropped preview from a drawable or a URL and enables the
 * download button only when the file is not on disk. Next it wires the buttons, starts a download
 * through a dialog-scoped MantraViewModel and observes the favourites. onAttach takes an
 * OnMantraUpdateListener from the parent fragment or the context, and onDetach clears it.
 * refreshSelection uses that listener to redraw the mantra's row in the timer background lists.
 * Cancelling the dialog sends analytics events.
 */
package ru.garretia.talbenex.views.menu

import app.adapters.TimerBackgroundAdapter as MantraSectionAdapter
import app.adapters.mantraAdapter
import analytics.trackAdjustEvent
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import ui.screens.BaseBlurDialogFragment as BaseBlurDialog
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import app.util.toPreview
import app.location.CoroutineContextBuilder as CoroutineContextProvider
import app.location.coroutineContext
import delegates.viewBinding
import extensions.show
import files.isFileDownloaded
import kotlinx.coroutines.launch
import app.model.DrawablePreview
import app.model.RemotePreview
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.databinding.DialogMantraBinding
import app.listeners.OnMantraRefreshListener
import app.listeners.OnMantraUpdateListener
import ru.garretia.talbenex.ui.main.timer.FragmentTimerBackground
import urls.fileNameFromUrl
import utils.getDrawableId
import viewmodels.MantraViewModel
import app.breathing.MainViewModel
import app.talbenex.player.ObserverDispatcher
import app.breathing.collectMantraFavourite
import app.dialogs.MantraDownloadClickListener
import app.dialogs.MantraMenuClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MantraMenuDialog: BaseBlurDialog(), OnMantraRefreshListener {
    val binding by viewBinding(DialogMantraBinding::bind)
    override val isCancellableOnTouch = true
    /**
     * ViewModelProvider(this) scopes the view model to this dialog, not to the activity; the lazy
     * is created on first use inside setupViews.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(MantraViewModel::class.java)
    }

    var mantra: MantraModel? = null
    var isTimerView: Boolean = false
    /**
     * Filled in by the image request's target callback once the preview has loaded; it stays null
     * until then.
     */
    var previewDrawable: Drawable? = null
    var listener: OnMantraUpdateListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_mantra

    override fun setupViews() {
        initBlur(binding.blurView)
        arguments?.let { bundle ->
            val m = bundle.getParcelable<MantraModel>("mantra")
            // The flag is false when the key is absent, which selects the play behaviour for the
            // start button.
            isTimerView = bundle.getBoolean("isTimerView")
            m?.let { m ->
                mantra = m
                val mantraPreview = binding.mantraPreview
                val preview = m.preview.toPreview()
                val loaderBuilder = ImageLoader.Builder(requireContext())
                // Crossfade makes the loaded preview fade in instead of appearing at once.
                loaderBuilder.crossfade(true)
                val imageLoader = loaderBuilder.build()
                // A DrawablePreview is loaded by resource id and a RemotePreview by URL; both are
                // cropped to a circle.
                val requestBuilder = when (preview) {
                    is DrawablePreview -> {
                        val drawableId = getDrawableId(mantraPreview.context, preview.name)
                        ImageRequest.Builder(mantraPreview.context)
                            .data(drawableId)
                            .target(mantraPreview)
                            .transformations(CircleCropTransformation())
                    }
                    is RemotePreview -> ImageRequest.Builder(mantraPreview.context)
                        .data(preview.url)
                        .target(mantraPreview)
                        .transformations(CircleCropTransformation())
                }
                // This lambda target replaces the view target set above, so the image view is
                // filled here and the drawable is also kept in previewDrawable.
                requestBuilder.target { drawable ->
                    binding.mantraPreview.setImageDrawable(drawable)
                    previewDrawable = drawable
                }
                imageLoader.enqueue(requestBuilder.build())
                requireContext().show(binding.breathLine, R.anim.scale_from_center)
                binding.title.text = m.title
                binding.descriptionView.text = m.description
                // The download button is enabled only when the file named after the last part of
                // the mantra's URL is not already downloaded.
                binding.actionButton.isEnabled = !isFileDownloaded(requireContext(), fileNameFromUrl(m.url))
                // Start plays the mantra, or in the timer selects it; then download and favourite
                // (MantraMenuClickListener, MantraDownloadClickListener).
                if (!isTimerView) {
                    binding.timerButton.setOnClickListener {
                        MantraMenuClickListener(m, this, 0).onClick(it)
                        dismiss()
                    }
                } else {
                    binding.timerButton.text = getString(R.string.timer_select)
                    binding.timerButton.setOnClickListener {
                        MantraMenuClickListener(m, this, 1).onClick(it)
                        // In timer mode the list row is refreshed before dismiss, so the timer
                        // screen shows the new selection.
                        refreshSelection()
                        dismiss()
                    }
                }
                binding.actionButton.setOnClickListener {
                    if (isTimerView) refreshSelection()
                    MantraDownloadClickListener(m, isTimerView, this, 0).onClick(it)
                }
                binding.cancelButton.setOnClickListener {
                    MantraDownloadClickListener(m, isTimerView, this, 1).onClick(it)
                }
                // Every download result also disables the download button and refreshes the row,
                // through refreshSelection.
                viewModelLazy.value.downloadResult.observe(this) {
                    refreshSelection()
                }
                val viewModel = viewModelLazy.value
                // mantra was set to m just above, so the !! holds here.
                val item = mantra!!
                viewModel.viewModelScope.launch(CoroutineContextProvider(0).coroutineContext()) {
                    viewModel.download(item)
                }
                // The favourite toggle follows the mantra's row in favourites_mantras.
                viewModel.favourites.observe(this, ObserverDispatcher(9, this))
                viewModel.viewModelScope.launch { viewModel.collectMantraFavourite(item) }
            }
        }
    }

    override fun refreshSelection() {
        // The download button is disabled first, even when no listener is attached.
        binding.actionButton.isEnabled = false
        val listener = listener
        if (listener != null) {
            val mantra = mantra
            // The timer background is the only listener implementation
            val background = listener as FragmentTimerBackground
            if (mantra != null) {
                for (adapter in background.adapter.adapters) {
                    if (adapter is MantraSectionAdapter) {
                        val mantraAdapter = adapter.mantraAdapter
                        // Only adapters of type MantraSectionAdapter are touched; the payload true
                        // lets that adapter update the mantra's row in part instead of rebinding
                        // it fully.
                        mantraAdapter.notifyItemChanged(mantraAdapter.items.indexOf(mantra), true)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent fragment that implements the listener wins over the context; when neither
            // implements it, the listener keeps its previous value.
            listener = when {
                parentFragment != null && parentFragment is OnMantraUpdateListener ->
                    parentFragment as OnMantraUpdateListener
                context is OnMantraUpdateListener -> context
                else -> listener
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity not implement OnMantraUpdateListener")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Nothing is tracked when no mantra was loaded; in timer mode a second event is sent as
        // well, with only the mantra title.
        mantra?.let { m ->
            trackAdjustEvent(
                "i3wkoe",
                listOf(
                    "from" to (if (isTimerView) "timer" else "main"),
                    "meditationname" to m.title,
                    "meditationtype" to "music",
                    "meditationlength" to m.duration.toString(),
                    "meditationcategory" to "ambientsound"
                )
            )
            if (isTimerView) {
                trackAdjustEvent("tmltdk", listOf("meditationname" to m.title))
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener stops refreshSelection from reaching a host this dialog is no
        // longer attached to.
        listener = null
    }

    /** The activity's view model, where a mantra started here is handed on to be played. */
    val adapterLazy: Lazy<MainViewModel> = activityViewModel()

    companion object {
        @Keep
        private val TAG: String = MantraMenuDialog::class.java.simpleName
        // TAG is private, so other classes read it through dialogTag, or from Java through
        // dialogTagOf().
        val dialogTag: String get() = TAG

        @JvmStatic
        @JvmName("dialogTagOf")
        fun getDialogTag(): String = TAG
    }
}
