/*
 * Shows an info dialog with an optional large title, a title, a message and an optional confirm
 * button, laid over a blurred copy of the activity window. createInfoDialog puts the texts and the
 * button flag into the arguments bundle. onCreate copies them into the fields, and onCreateDialog,
 * which runs after onCreate, applies those fields to the inflated layout. onResume then widens the
 * dialog window to 95% of the screen width. Showing the button also makes the dialog
 * non-cancelable, so back presses and outside taps no longer close it.
 */
package ru.garretia.talbenex.views.dialog

import app.listeners.ViewClickDispatcher
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.SimpleDialogLayoutBinding

class SimpleInfoDialogFragment : DialogFragment() {
    lateinit var binding: SimpleDialogLayoutBinding
    /**
     * These defaults stay in place when the fragment has no arguments, because onCreate only
     * overwrites them inside arguments?.let.
     */
    var titleBig = ""
    var title: String = ""
    var message = ""
    var buttonVisible: Boolean = false
    var onConfirm: () -> Unit = {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The parent fragment is only looked up, no listener is kept
            if (parentFragment != null) parentFragment
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity not implement SimpleInfoDialogListener")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle).also {
            arguments?.let {
                // A missing key falls back to an empty string or false, so a bare
                // SimpleInfoDialogFragment() shows empty texts and no button.
                title = it.getString(DIALOG_TITLE, "")
                titleBig = it.getString(DIALOG_TITLE_BIG, "")
                message = it.getString(DIALOG_MESSAGE, "")
                buttonVisible = it.getBoolean(DIALOG_BUTTON_VISIBLE, false)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // The system display metrics give the whole screen size, not the activity's window size;
        // for a 1080 px wide screen the dialog gets (1080 * 0.95).toInt() = 1026 px.
        val metrics = Resources.getSystem().displayMetrics
        val windowSize = Rect().run {
            set(0, 0, metrics.widthPixels, metrics.heightPixels)
            this
        }
        val dialogWindowWidth = (windowSize.width() * 0.95F).toInt()
        // The size is set in onResume because the dialog window exists by then; the safe calls
        // skip resizing when there is no dialog or window, and the height follows the content.
        dialog?.window?.setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The view is inflated without a parent because the AlertDialog attaches it as its content
        // view.
        val view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null, false)
        binding = SimpleDialogLayoutBinding.bind(view)
        // isNotBlank also hides a large title that holds only whitespace.
        if (titleBig.isNotBlank()) {
            binding.titleBig.text = titleBig
            binding.titleBig.visibility = View.VISIBLE
        } else binding.titleBig.visibility = View.GONE
        binding.title.text = title
        binding.message.text = message
        if (buttonVisible) {
            // Back presses and outside taps stop dismissing the dialog while the button is shown.
            isCancelable = false
            binding.button.setOnClickListener {
                ViewClickDispatcher(22, this@SimpleInfoDialogFragment).onClick(it)
            }
            binding.button.visibility = View.VISIBLE
        } else binding.button.visibility = View.GONE
        // The blur view is set up with the activity's decor view, so it renders that window's
        // content behind the dialog.
        binding.blurView.setupWith(requireActivity().window.decorView)
        binding.blurView.visibility = View.VISIBLE
        // The invalidate forces a redraw, so the breath line starts animating right away.
        binding.breathLine.isAnimating = true
        binding.breathLine.invalidate()

        val builder = AlertDialog.Builder(requireActivity(), R.style.Theme_Meditation_Transparent)
        builder.setView(binding.root)
        return builder.create()
    }

    companion object {
        const val DIALOG_TITLE = "DIALOG_TITLE"
        const val DIALOG_TITLE_BIG = "DIALOG_TITLE_BIG"
        const val DIALOG_MESSAGE = "DIALOG_MESSAGE"
        const val DIALOG_BUTTON_VISIBLE = "DIALOG_BUTTON_VISIBLE"

        @Keep
        val TAG = SimpleInfoDialogFragment::class.java.simpleName
        val dialogTag: String get() = TAG

        @JvmStatic
        @JvmName("dialogTagOf")
        fun getDialogTag(): String = TAG

        /**
         * The dialog with its texts in the arguments, so they survive re-creation. The confirm button
         * is shown when any of buttonVisible, notableMessage (a message to confirm) or showTimer is
         * set; the caller then sets onConfirm.
         */
        @JvmStatic
        fun createInfoDialog(
            title: String,
            description: String,
            titleBig: String = "",
            buttonVisible: Boolean = false,
            notableMessage: Boolean = false,
            showTimer: Boolean = false
        ): SimpleInfoDialogFragment = SimpleInfoDialogFragment().apply {
            arguments = Bundle().apply {
                putString(DIALOG_TITLE, title)
                putString(DIALOG_TITLE_BIG, titleBig)
                putString(DIALOG_MESSAGE, description)
                putBoolean(DIALOG_BUTTON_VISIBLE, buttonVisible || notableMessage || showTimer)
            }
        }
    }
}
