package images

import android.content.Context
import app.download2.getDrawableResId

/**
 * The id of the drawable resource called [name], or 0 when there is none.
 */
fun getDrawableIdByName(context: Context, name: String): Int = name.getDrawableResId(context)
