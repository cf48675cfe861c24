package app.callbacks

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The clear-text end icon of a TextInputLayout, as Material's ClearTextEndIconDelegate runs it:
 * a click on the icon clears the field and refreshes the icon (ViewClickDispatcher kind 3); after an
 * end-icon change the icon is shown again (SwitchRunnable kind 0).
 */
class SearchFieldController(val textInputLayout: TextInputLayout) {

    val editText: EditText?
        get() = textInputLayout.editText

    fun refreshIconState() = textInputLayout.refreshEndIconDrawableState()

    /** Shows ([show] true) or hides the clear icon. */
    fun setBackground(show: Boolean) {
        textInputLayout.isEndIconVisible = show
    }
}
