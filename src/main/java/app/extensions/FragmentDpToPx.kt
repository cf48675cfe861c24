package app.extensions

import androidx.fragment.app.Fragment

/** dp to pixels with this fragment's screen density. */
fun Fragment.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
