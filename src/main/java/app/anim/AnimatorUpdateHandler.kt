package app.anim

import android.animation.ValueAnimator
import ru.garretia.talbenex.ui.onboarding.form.UserInfoFragment

/**
 * Applies an animator's current value. Kind 2: the int value is the height of UserInfoFragment's
 * content, which grows to fill the screen as the entry views leave.
 */
class AnimatorUpdateHandler(
    val animator: ValueAnimator,
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            2 -> {
                val content = (target as UserInfoFragment).binding.content
                val params = content.layoutParams
                params.height = animator.animatedValue as Int
                content.layoutParams = params
            }
        }
    }
}
