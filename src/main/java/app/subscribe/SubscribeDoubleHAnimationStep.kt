/*
 * Plays the subscription screen's intro as a chain of callbacks, where each step hands a new
 * instance with the next step number to an animation as its completion callback. Any step outside
 * 0 to 4 starts the chain with the figures, the trial label and the overlay slide, and the slide's
 * end leads to step 4. Step 4 forks into step 0, which only shows the circle, and into steps 3, 2
 * and 1 in turn. Step 1 ends the chain by wiring the agreement and restore buttons and fading in
 * the close button.
 */
package app.subscribe

import android.view.View
import android.view.animation.TranslateAnimation
import extensions.playAnimation
import extensions.runAnimation
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleHActivity

// Each step animates part of the screen; most start the next step once they end.
class SubscribeDoubleHAnimationStep(
    private val activity: SubscribeDoubleHActivity,
    private val step: Int
) : () -> Unit {

    /**
     * Implementing () -> Unit lets an instance be passed straight to runAnimation and
     * playAnimation as their completion callback.
     */
    override fun invoke() {
        runStep()
    }

    private fun runStep() {
        val binding = activity.binding
        when (step) {
            0 -> {
                val circle = binding.circle
                // Step 0 is reached when the circle's fade-in from step 4 ends, and it only sets
                // the circle visible.
                circle.visibility = View.VISIBLE
            }
            1 -> {
                // These listeners are set only once the agreement button's fade-in in step 2 has
                // ended; action 3 opens the settings menu and action 4 falls through to restoring
                // purchases.
                binding.subscribeAgreementButton.setOnClickListener(
                    SubscribeDoubleHClickListener(
                        activity = activity,
                        action = 3
                    )
                )
                binding.subscribeRestoreButton.setOnClickListener(
                    SubscribeDoubleHClickListener(
                        activity = activity,
                        action = 4
                    )
                )
                activity.runAnimation(
                    view = binding.subscribeCloseButton,
                    anim = R.anim.show_view_from_alpha
                )
            }
            2 -> {
                activity.runAnimation(
                    view = binding.subscribe1Button,
                    anim = R.anim.show_view_from_alpha
                )
                activity.runAnimation(
                    view = binding.subscribe2Button,
                    anim = R.anim.show_view_from_alpha
                )
                activity.runAnimation(
                    view = binding.subscribeTrialFreeWeek,
                    anim = R.anim.show_view_from_alpha
                )
                activity.runAnimation(
                    view = binding.subscribeRestoreButton,
                    anim = R.anim.show_view_from_alpha
                )
                // Only this last fade carries the callback, so step 1 waits on the agreement
                // button alone, not on the other views started alongside it.
                activity.runAnimation(
                    view = binding.subscribeAgreementButton,
                    anim = R.anim.show_view_from_alpha,
                    onCopmlete = SubscribeDoubleHAnimationStep(
                        activity = activity,
                        step = 1
                    )
                )
            }
            3 -> {
                activity.runAnimation(
                    view = binding.subscribeTrialCaption,
                    anim = R.anim.show_view_from_alpha
                )
                activity.runAnimation(
                    view = binding.dayTimeInfo,
                    anim = R.anim.show_view_from_alpha,
                    onCopmlete = SubscribeDoubleHAnimationStep(
                        activity = activity,
                        step = 2
                    )
                )
            }
            4 -> {
                // The chain forks here: the circle's end leads to step 0, while the breath line,
                // started with a delay of 500, leads to step 3, so steps 3 to 1 do not wait on the
                // circle.
                activity.runAnimation(
                    view = binding.circle,
                    anim = R.anim.show_view_from_alpha,
                    onCopmlete = SubscribeDoubleHAnimationStep(
                        activity = activity,
                        step = 0
                    )
                )
                activity.runAnimation(
                    view = binding.breathLine,
                    anim = R.anim.scale_from_center,
                    delay = 500,
                    onCopmlete = SubscribeDoubleHAnimationStep(
                        activity = activity,
                        step = 3
                    )
                )
            }
            else -> {
                // Any step number not in 0 to 4 lands here, which makes this branch the entry
                // point of the chain.
                activity.runAnimation(
                    view = binding.boy,
                    anim = R.anim.subscribe_boygirl_float
                )
                activity.runAnimation(
                    view = binding.girl,
                    anim = R.anim.subscribe_boygirl_float,
                    delay = 150
                )
                activity.runAnimation(
                    view = binding.subscribeTrialLabel,
                    anim = R.anim.show_view_from_alpha,
                    delay = 1200
                )
                val overlayView = binding.overlayView
                // Moving Y from 0 to minus the overlay's height shifts it up by exactly its own
                // height, for example a 600 px tall overlay ends 600 px higher; before layout the
                // height is 0 and the overlay stays in place.
                val animation = TranslateAnimation(
                    0f, 0f,
                    0f, -binding.overlayView.height.toFloat()
                )
                animation.repeatMode = 0
                animation.duration = 1500L
                // fillAfter keeps the overlay at its end position instead of snapping back once
                // the 1500 ms slide finishes.
                animation.fillAfter = true
                overlayView.playAnimation(
                    animation,
                    SubscribeDoubleHAnimationStep(
                        activity = activity,
                        step = 4
                    )
                )
            }
        }
    }
}
