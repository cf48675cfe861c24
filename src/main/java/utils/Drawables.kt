package utils

import android.content.Context
import app.download2.getDrawableResId

/**
 * The id of the drawable with this name, or 0 when there is none (or no name).
 */
fun getDrawableId(context: Context, name: String?): Int = name?.getDrawableResId(context) ?: 0
