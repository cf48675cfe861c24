package app.download2

import android.content.Context

/** The id of the app's drawable of this name, or 0 when there is none. */
fun Context.drawableResId(name: String): Int = name.getDrawableResId(this)

/** The id of the app's drawable of this name, or 0 when there is none. */
fun Context.getDrawableResId(name: String): Int = name.getDrawableResId(this)
