package animation

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

/** Plays the animation resource on the view at once. */
fun animateView(context: Context, view: View, animationResId: Int) {
    view.startAnimation(AnimationUtils.loadAnimation(context, animationResId))
}
