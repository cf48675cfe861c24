package utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.download2.startDelayedAnimation

/** dp to pixels with this fragment's screen density. */
fun Fragment.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

/** Plays the animation resource on this view at once; onEnd runs when it ends. */
fun View.playAnimation(context: Context, animationResId: Int, onEnd: () -> Unit = {}) =
    startDelayedAnimation(context, animationResId, 0L, onEnd = onEnd)
