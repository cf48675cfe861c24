package app.onboarding2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An onboarding choice with a title and an icon; none is picked at first. */
class QuestionOption(val id: Int, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    var isSelected: Boolean = false

    /** The same flag as isSelected. */
    var selected: Boolean
        @JvmName("selected") get() = isSelected
        @JvmName("select") set(value) {
            isSelected = value
        }
}
