package app.util

import android.content.Context
import app.download2.getDrawableResId

/**
 * Drawable look-up by resource name, as the list rows' previews name their bundled images.
 */
object ResourceUtils {
    /** 0 when the app has no drawable of that name. */
    fun getDrawableId(context: Context, name: String?): Int = name.orEmpty().getDrawableResId(context)
}
