/*
 * Fixes the lifecycle of a picker dialog and leaves each step to subclasses. Its overrides are
 * final, so subclasses can't change this order. The order is onCreate, then onCreateDialog, then
 * onActivityCreated. State comes from the saved Bundle or from the fragment arguments, views are
 * built, and then views are bound.
 */
package app.picker

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog

abstract class BasePickerDialogFragment : DialogFragment() {

    abstract fun bindViews()
    abstract fun createContainer(): FrameLayout
    abstract fun initDefaults()
    abstract fun initViews()
    abstract fun readArguments(args: Bundle?)
    abstract fun restore()
    abstract fun restoreState(savedInstanceState: Bundle)
    abstract fun saveState(outState: Bundle)

    /**
     * Runs after the dialog and its container exist, so bindViews can rely on views set up by
     * initViews and on restored or default values.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViews()

        // A non-null Bundle means onCreate already called restoreState, so restore applies that
        // state instead of defaults.
        if (savedInstanceState != null) {
            restore()
        } else {
            initDefaults()
        }

        bindViews()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on a fresh start, so saved state is never overwritten by the
        // original arguments.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            readArguments(arguments)
        }
    }

    /**
     * Wraps the subclass container in an AlertDialog with no title and a transparent window
     * background, so only the container's own drawing shows.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val container = createContainer()
        builder.setView(container)

        val alertDialog = builder.create()
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }

    /**
     * Runs saveState after the superclass saves, adding subclass values to the same Bundle that
     * restoreState later reads.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState)
    }
}
