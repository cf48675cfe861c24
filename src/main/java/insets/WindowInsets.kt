package insets

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import style.AppTheme

/**
 * Applies [theme] and lets the screen draw behind the status and navigation bars; the content view
 * is padded by the bars' insets whenever they change.
 */
fun setWindowInsetsListener(activity: Activity, theme: AppTheme) {
    activity.setTheme(theme.style)
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    val content: View = activity.window.decorView
    ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}

/** Same as [setWindowInsetsListener]: the bars' insets become the content's paddings. */
fun applyInsetsToPaddings(activity: Activity, theme: AppTheme) = setWindowInsetsListener(activity, theme)
