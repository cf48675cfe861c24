package animations

import android.content.Context
import android.view.View
import androidx.annotation.AnimRes
import app.util.MeditationHelper

/**
 * Starts view animations; forwards to MeditationHelper.startAnimation.
 */
object AnimationHelper {

    /**
     * Starts the animation after delay ms and calls onEnd when it ends. defaultsMask is the mask a
     * compiled default-argument call carries; the values given here are used as they are.
     */
    @JvmStatic
    fun startAnimation(
        context: Context,
        view: View,
        @AnimRes animation: Int,
        delay: Long,
        onEnd: (() -> Unit)?,
        defaultsMask: Int
    ) = MeditationHelper.startAnimation(context, view, animation, delay, {}, onEnd ?: {})
}
