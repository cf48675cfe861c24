package app.callbacks

import android.widget.AutoCompleteTextView

/**
 * Drop-down menu end icon (Material's END_ICON_DROPDOWN_MENU mode): a click opens the list, or
 * closes it when it is open.
 */
class MenuToggleController(val field: AutoCompleteTextView) {

    fun toggle() {
        if (field.isPopupShowing) {
            field.dismissDropDown()
        } else {
            field.requestFocus()
            field.showDropDown()
        }
    }
}
