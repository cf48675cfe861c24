package app.callbacks

import android.animation.ValueAnimator
import android.view.View
import android.widget.AutoCompleteTextView

/**
 * The exposed-dropdown end icon of a text field, as Material's DropdownMenuEndIconDelegate runs it:
 * [popup] is the field whose drop-down the icon opens, [shadow] the icon view that fades when the
 * icon's checked state flips (SwitchAnimatorListener kind 0). [click] is set while the popup was
 * just closed by the field itself (the next icon touch then only clears it), [date] is when the
 * popup was last toggled by touch (SwitchTouchListener kind 0).
 */
class DropdownController(val popup: AutoCompleteTextView, val shadow: View) {

    var click: Boolean = false

    var date: Long = Long.MAX_VALUE

    var checked: Boolean = false
        private set

    /** Sets the icon's checked state; a change fades the icon out and in again. */
    fun toggle(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            ValueAnimator.ofFloat(1f, 0f, 1f).apply {
                duration = 184L
                addUpdateListener(SwitchAnimatorListener(0, this@DropdownController))
            }.start()
        }
    }

    /** Opens the drop-down when closed and closes it when open, unless [click] asks to skip once. */
    fun showOrHidePopup() {
        if (click) {
            click = false
            return
        }
        toggle(!checked)
        if (checked) {
            popup.requestFocus()
            popup.showDropDown()
        } else {
            popup.dismissDropDown()
        }
    }
}
