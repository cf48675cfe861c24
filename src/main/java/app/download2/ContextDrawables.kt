package app.download2

import android.content.Context

/**
 * The id of the drawable with this name, or 0 when there is none (see String.getDrawableResId).
 */
fun Context.getDrawableResId(name: String): Int = name.getDrawableResId(this)
