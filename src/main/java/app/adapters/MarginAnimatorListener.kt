/*
 * Drives a margin animation. On each animator frame it reads the current Int value and applies it
 * as both the left and right margin of the holder's container, then requests layout so the change
 * is drawn. The animator must produce Int values, or the cast fails.
 */
package app.adapters

import android.animation.ValueAnimator
import android.view.ViewGroup

class MarginAnimatorListener(
    val holder: ContainerHolder,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> holder.binding.container.layoutParams.let {
                it as ViewGroup.MarginLayoutParams
                it.leftMargin = (animation.animatedValue as Int)
                it.rightMargin = (animation.animatedValue as Int)
                holder.binding.container.requestLayout()
            }
            else -> holder.binding.container.layoutParams.let {
                it as ViewGroup.MarginLayoutParams
                it.leftMargin = (animation.animatedValue as Int)
                it.rightMargin = (animation.animatedValue as Int)
                holder.binding.container.requestLayout()
            }
        }
    }
}
