package app.onboarding2

import androidx.annotation.StringRes

/** An onboarding answer: its id within its list, whether it is picked, and its text. */
class Question(val id: Int, var isSelected: Boolean, @StringRes val textRes: Int) {
    /** The same flag as isSelected. */
    var selected: Boolean
        @JvmName("selected") get() = isSelected
        @JvmName("select") set(value) {
            isSelected = value
        }
}
