/*
 * Base for bottom-sheet dialogs: subclasses give the layout, the cancel-on-touch flag and
 * setupViews, which runs once the view is inflated. The created dialog gets a
 * BottomSheetShowListener, and attachBlurBackground hands the activity's decor view to a
 * BlurDialog and then shows it.
 */
package ui.screens

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import factories.LazyFactory
import ru.garretia.talbenex.views.BlurDialog

abstract class BaseBlurDialogFragment : BottomSheetDialogFragment() {
    @JvmField
    val prefs: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyFactory(this, 4))

    abstract fun getLayoutId(): Int
    abstract val isCancellableOnTouch: Boolean
    private val cancellableOnTouch get() = isCancellableOnTouch
    abstract fun setupViews()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(getLayoutId(), container, false)
        return view
    }



    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        // The one flag governs both back-press cancelling and outside taps; dialog is null when
        // the fragment is not shown as a dialog, and then only setupViews runs.
        dialog?.apply {
             setCanceledOnTouchOutside(cancellableOnTouch)
             setCancelable(cancellableOnTouch)
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this@BaseBlurDialogFragment))
        }
    }

    fun attachBlurBackground(view: BlurDialog) {
    val rootView = requireActivity().window.decorView
    view.applyBlurTo(rootView)
    view.visibility = View.VISIBLE
    }

    /** What the menu dialogs call: [attachBlurBackground]. */
    fun initBackground(view: BlurDialog) = attachBlurBackground(view)
}
