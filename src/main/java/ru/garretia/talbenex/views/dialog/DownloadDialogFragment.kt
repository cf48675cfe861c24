/*
 * Builds a download dialog that first checks the file size and then downloads from a URL passed in
 * the fragment arguments. onCreate reads the URL, and onCreateDialog later inflates the layout,
 * wires both buttons to DownloadClickListener, and observes a loading flag from a view model
 * shared with the parent fragment. It then sets loading to true and starts DownloadFlowLauncher in
 * the fragment's lifecycle scope. onAttach resolves the listener, preferring the parent fragment,
 * and onDetach clears it.
 */
package ru.garretia.talbenex.views.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.util.MeditationHelper
import app.breathing.LoadingViewModel
import kotlinx.coroutines.launch
import app.binding.DownloadDialogBinding
import app.download2.animateTextChange
import app.listeners.DownloadDialogListener
import app.download.DownloadClickListener
import app.download.DownloadFlowLauncher
import app.talbenex.player.ObserverDispatcher
import ru.garretia.talbenex.R

class DownloadDialogFragment : DialogFragment() {

    companion object {
        @Suppress("WeakerAccess")
        @Keep
        private const val TAG = "DownloadDialogFragment"

        fun getTag(): String {
            return TAG
        }

        @JvmStatic
        fun getFragmentTag(): String = TAG
    }

    lateinit var binding: DownloadDialogBinding
    var listener: DownloadDialogListener? = null
    var downloadUrl: String = ""
    var downloadStartTime: Long = 0L
    /**
     * The view model is scoped to the parent fragment, so this dialog and its parent share one
     * instance. It is first touched in onCreateDialog, and requireParentFragment throws
     * IllegalStateException if the dialog was not added as a child fragment.
     */
    val viewModel: LoadingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent fragment that implements the interface wins over the host context. If
            // neither implements it, listener stays null.
            if (parentFragment != null && parentFragment is DownloadDialogListener) {
                listener = parentFragment as DownloadDialogListener
            } else if (context is DownloadDialogListener) {
                listener = context
            }
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " not implement DownloadDialogListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument leaves the URL empty, and that empty string still reaches
            // the size check and the download.
            downloadUrl = it.getString("DOWNLOAD_URL") ?: ""
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assigning the lateinit binding here means any read of it before onCreateDialog throws.
        binding = DownloadDialogBinding.inflate(LayoutInflater.from(context))
        binding.progressBar.visibility = View.GONE
        binding.message.visibility = View.VISIBLE
        binding.blurView.applyBlurTo(requireActivity().window.decorView)
        binding.blurView.visibility = View.VISIBLE
        binding.buttonPositive.setOnClickListener {
            DownloadClickListener(this, 0).onClick(it)
        }
        binding.buttonNegative.setOnClickListener {
            DownloadClickListener(this, 1).onClick(it)
        }
        MeditationHelper.startAnimation(requireContext(), binding.breathLine, R.anim.scale_from_center)
        viewModel.loadingLive.observe(this, Observer { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        })
        // While loading, the download button is off and the progress group shows in place of the message.
        viewModel.loadingLive.observe(this, ObserverDispatcher(8, this))
        // The URL is copied into a local before the coroutine starts, so the launcher gets the
        // value as it stands at this point.
        val url = downloadUrl
        // Loading is set before the launch, so both observers already show the busy state while
        // the size check runs.
        viewModel.setLoading(true)
        binding.message.animateTextChange(getString(R.string.download_dialog_check_filesize))
        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            DownloadFlowLauncher(url, this@DownloadDialogFragment).launch()
        }

        val builder = AlertDialog.Builder(requireActivity(), R.style.Theme_Meditation_Transparent)
        builder.setView(binding.root)
        return builder.create()
    }

}
