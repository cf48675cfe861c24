package app.callbacks

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Password-visibility end icon of a TextInputLayout (Material's END_ICON_PASSWORD_TOGGLE mode).
 */
class PasswordToggleController(val textInputLayout: TextInputLayout) {

    val editText: EditText?
        get() = textInputLayout.editText

    /** Redraws the end icon, so it shows whether the text is visible now. */
    fun refreshIconState() {
        textInputLayout.refreshEndIconDrawableState()
    }
}
