/*
 * Forwards each frame of a ValueAnimator to one of five kinds of targets, chosen by the branch
 * number given at construction. The branch decides both the type the target is cast to and whether
 * animatedValue is read as Float or Int. The animator must therefore be built with the matching
 * value type, or the first frame throws ClassCastException.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import ru.garretia.talbenex.ui.main.FragmentMain
import app.breathing.updateOverlayAlpha
import ru.garretia.talbenex.views.AwarenessView
import ru.garretia.talbenex.views.FingerView

class SwitchAnimatorListener(val branch: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator){
        when(branch){
            //=========================
            //ui 0
            0 -> {
                target as DropdownController
                target.shadow.alpha = animation.animatedValue as Float
            }
            //=========================
            //background blur 1
            1 -> {
                target as FragmentMain

                val blur = animation.animatedValue as Float
                target.binding.backgroundView.blurController.setBlurRadius(blur)
                target.binding.backgroundView.blurController.setBlurEnabled(true)

                // This maps a blur radius of 0 to 20 onto 0 to 255. For example, radius 12.8 gives
                // 12.8 / 20 * 255 = 163.2, which is above 163, so the overlay keeps the last value
                // it was given below that radius.
                val linear = animation.animatedValue as Float / 20f * 255
                if (linear <= 163) target.model.updateOverlayAlpha(linear)
            }
            //=========================
            //awareness view 2
            2 -> {
                target as AwarenessView
                target.currentValue = animation.animatedValue as Int
                // The invalidate is needed so the view redraws with the new currentValue on this
                // frame.
                target.invalidate()
            }
            //==========================
            //text color animator 3
            3 -> {
                // AppCompatTextView is assignable to TextView; the cast throws for any other target.
                val textView: TextView = target as AppCompatTextView
                textView.setTextColor(animation.animatedValue as Int)
            }


            //finger view 4
            else -> {
                // Every branch number other than 0 to 3 lands here, so an unexpected branch throws
                // ClassCastException unless target happens to be a FingerView.
                target as FingerView

                target.progress = animation.animatedValue as Float
                target.invalidate()
            }
        }
    }
}
