/*
 * Runs the intro sequence of SubscribeSingleActivity as a chain: each instance performs one step
 * and hands the next step to MeditationHelper as an animation's onEnd callback. Any step outside 0
 * to 4 starts it, and the order is then 4, 3, 2, 1, with 4 also triggering 0. Its steps match the
 * double-offer version, except that a single nextButton fades in and the overlay slide takes 3000
 * ms.
 */
package app.subscribe

import android.view.View
import android.view.animation.TranslateAnimation
import app.util.MeditationHelper
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.subscribes.SubscribeSingleActivity

// One step of the intro animation; each step's finished animation starts the next step.
class SubscribeSingleAnimation(private val activity: SubscribeSingleActivity, private val step: Int) : Function0<Unit> {
    override fun invoke() {
        when (step) {
            0 -> activity.run {
                binding.circle.visibility = View.VISIBLE
            }
            1 -> activity.run {
                // Attached only when the chain ends: agreement maps to listener step 2, which
                // opens the settings menu dialog, and restore maps to step 3, which falls to
                // restorePurchases.
                binding.subscribeAgreementButton.setOnClickListener(SubscribeSingleClickListener(activity, 2))
                binding.subscribeRestoreButton.setOnClickListener(SubscribeSingleClickListener(activity, 3))
                MeditationHelper.startAnimation(activity, binding.subscribeCloseButton, R.anim.show_view_from_alpha)
            }
            2 -> activity.run {
                MeditationHelper.startAnimation(activity, binding.nextButton, R.anim.show_view_from_alpha)
                MeditationHelper.startAnimation(activity, binding.subscribeTrialFreeWeek, R.anim.show_view_from_alpha)
                MeditationHelper.startAnimation(activity, binding.subscribeRestoreButton, R.anim.show_view_from_alpha)
                // The agreement button's fade alone decides when step 1 runs.
                MeditationHelper.startAnimation(activity, binding.subscribeAgreementButton, R.anim.show_view_from_alpha, onEnd = SubscribeSingleAnimation(activity, 1))
            }
            3 -> activity.run {
                MeditationHelper.startAnimation(activity, binding.subscribeTrialCaption, R.anim.show_view_from_alpha)
                MeditationHelper.startAnimation(activity, binding.dayTimeInfo, R.anim.show_view_from_alpha, onEnd = SubscribeSingleAnimation(activity, 2))
            }
            4 -> activity.run {
                MeditationHelper.startAnimation(activity, binding.circle, R.anim.show_view_from_alpha, onEnd = SubscribeSingleAnimation(activity, 0))
                // Circle fade leads to step 0 and the breath-line scale, passed 500L, to step 3,
                // so two callbacks run from this step.
                MeditationHelper.startAnimation(activity, binding.breathLine, R.anim.scale_from_center, 500L, onEnd = SubscribeSingleAnimation(activity, 3))
            }
            else -> activity.run {
                MeditationHelper.startAnimation(activity, binding.boy, R.anim.subscribe_boygirl_float)
                MeditationHelper.startAnimation(activity, binding.girl, R.anim.subscribe_boygirl_float, 150L)
                MeditationHelper.startAnimation(activity, binding.subscribeTrialLabel, R.anim.show_view_from_alpha, 1200L)
                // Moves the overlay upward by its height at call time; a zero height gives no
                // movement, but the chain still continues to step 4.
                val animation = TranslateAnimation(0f, 0f, 0f, -binding.overlayView.height.toFloat())
                animation.repeatMode = 0
                animation.duration = 3000L
                animation.fillAfter = true
                MeditationHelper.runAnimation(binding.overlayView, animation, onEnd = SubscribeSingleAnimation(activity, 4))
            }
        }
    }
}
