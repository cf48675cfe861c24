package app.callbacks

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Clear-text end icon of a TextInputLayout (Material's END_ICON_CLEAR_TEXT mode): a click clears
 * the field, and the icon shows only while there is text to clear.
 */
class SearchFieldController(val textInputLayout: TextInputLayout) {

    val editText: EditText?
        get() = textInputLayout.editText

    /** Redraws the end icon for the field's current state. */
    fun refreshIconState() {
        textInputLayout.refreshEndIconDrawableState()
    }

    /** Shows or hides the clear icon. */
    fun setBackground(visible: Boolean) {
        textInputLayout.isEndIconVisible = visible
    }
}
