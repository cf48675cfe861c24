package theme

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets handlers that a screen passes to setWindowInsetsListener (app.download2), chosen by kind.
 * DEFAULT (kind 0) hands the insets on untouched, so the screen's own views apply them.
 */
class AppTheme private constructor(private val kind: Int) : (View, WindowInsetsCompat) -> WindowInsetsCompat {

    override fun invoke(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        else -> insets
    }

    companion object {
        @JvmField
        val DEFAULT = AppTheme(0)
    }
}
