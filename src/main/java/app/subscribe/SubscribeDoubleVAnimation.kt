/*
 * Runs the intro sequence of SubscribeDoubleVActivity as a chain of steps: each instance runs one
 * step and is passed to MeditationHelper as the onEnd callback of an animation, so the next step
 * begins when that animation finishes. Any step outside 0 to 4 starts the chain, which then runs
 * 4, 3, 2 and 1, with step 4 also scheduling step 0. An instance holds only the activity and its
 * step number.
 */
package app.subscribe

import android.view.View
import android.view.animation.TranslateAnimation
import app.util.MeditationHelper
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity

// One step of the intro animation; each step's finished animation starts the next step.
class SubscribeDoubleVAnimation(private val activity: SubscribeDoubleVActivity, private val step: Int) : Function0<Unit> {

    override fun invoke(): Unit {
        when (step) {
            0 -> activity.run {
                // Reached from step 4 when the circle's fade-in ends; setting visibility directly
                // keeps the circle shown after the animation is over.
                binding.circle.visibility = View.VISIBLE
            }
            1 -> activity.run {
                // Final step of the chain, so these buttons get their handlers only after step 2's
                // agreement-button fade has ended.
                binding.subscribeAgreementButton.setOnClickListener(SubscribeDoubleVClickListener(activity, 3))
                binding.subscribeRestoreButton.setOnClickListener(SubscribeDoubleVClickListener(activity, 4))
                MeditationHelper.startAnimation(activity, binding.subscribeCloseButton, R.anim.show_view_from_alpha)
            }
            2 -> activity.run {
                MeditationHelper.startAnimation(activity, binding.subscribe1Button, R.anim.show_view_from_alpha)
                MeditationHelper.startAnimation(activity, binding.subscribe2Button, R.anim.show_view_from_alpha)
                MeditationHelper.startAnimation(activity, binding.subscribeTrialFreeWeek, R.anim.show_view_from_alpha)
                MeditationHelper.startAnimation(activity, binding.subscribeRestoreButton, R.anim.show_view_from_alpha)
                // Only the agreement button's fade carries onEnd, so step 1 waits on it while the
                // other four fades run alongside.
                MeditationHelper.startAnimation(activity, binding.subscribeAgreementButton, R.anim.show_view_from_alpha, onEnd = SubscribeDoubleVAnimation(activity, 1))
            }
            3 -> activity.run {
                MeditationHelper.startAnimation(activity, binding.subscribeTrialCaption, R.anim.show_view_from_alpha)
                MeditationHelper.startAnimation(activity, binding.dayTimeInfo, R.anim.show_view_from_alpha, onEnd = SubscribeDoubleVAnimation(activity, 2))
            }
            4 -> activity.run {
                MeditationHelper.startAnimation(activity, binding.circle, R.anim.show_view_from_alpha, onEnd = SubscribeDoubleVAnimation(activity, 0))
                // The chain forks here: the circle's fade ends in step 0, and the breath line's
                // scale, passed 500L, ends in step 3, which carries the rest of the sequence.
                MeditationHelper.startAnimation(activity, binding.breathLine, R.anim.scale_from_center, 500L, onEnd = SubscribeDoubleVAnimation(activity, 3))
            }
            else -> activity.run {
                MeditationHelper.startAnimation(activity, binding.boy, R.anim.subscribe_boygirl_float)
                MeditationHelper.startAnimation(activity, binding.girl, R.anim.subscribe_boygirl_float, 150L)
                MeditationHelper.startAnimation(activity, binding.subscribeTrialLabel, R.anim.show_view_from_alpha, 1200L)
                // Slides the overlay up by its full height as read at this moment; a view not yet
                // laid out has height 0 and would not move, though step 4 still follows.
                val animation = TranslateAnimation(0f, 0f, 0f, -binding.overlayView.height.toFloat())
                animation.repeatMode = 0
                animation.duration = 1500L
                // Keeps the overlay at its end position after the 1500 ms slide instead of
                // snapping back.
                animation.fillAfter = true
                MeditationHelper.runAnimation(binding.overlayView, animation, onEnd = SubscribeDoubleVAnimation(activity, 4))
            }
        }
    }

}
