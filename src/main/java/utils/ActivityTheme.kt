package utils

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import style.AppTheme

/** Sets the screen's theme; call it before super.onCreate so the first inflated views use it. */
fun Activity.applyTheme(theme: AppTheme) {
    setTheme(theme.style)
}

/** Draws the content behind transparent status and navigation bars. */
fun Activity.applySystemBars() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    @Suppress("DEPRECATION")
    window.statusBarColor = Color.TRANSPARENT
    @Suppress("DEPRECATION")
    window.navigationBarColor = Color.TRANSPARENT
}
