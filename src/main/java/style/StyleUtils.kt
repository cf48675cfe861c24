package style

import android.app.Activity

/** Screen styling as SubscribeDoubleHActivity calls it. */
object StyleUtils {

    /** Sets [theme]'s style and pads the content by the system bars (see insets.setWindowInsetsListener). */
    @JvmStatic
    fun applyTheme(activity: Activity, theme: AppTheme) = insets.setWindowInsetsListener(activity, theme)
}
