/*
 * Runs the pulse animations on two background rings behind the boy icon, with the step choosing
 * the ring and the mode. Steps 0 and 2 start an endless pulse on ring 1 or ring 2. Steps 1 and 3
 * run a single pulse and give runFirstAnimation a new runner with size and size1 swapped, set to
 * step 0 or 2. So a ring that was started by TargetStepRunner at step 1 or 3 settles into the
 * matching endless pulse. The last branch also hides the target text and passes TargetStepRunner
 * step 5 along, which moves the target screen's chain forward.
 */
package app.onboarding

import android.view.animation.Animation
import app.animation.runFirstAnimation
import app.download2.dpToPxGlobal
import app.download2.startDelayedAnimationWithDefaults
import app.effects.PulseAnimation
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget

class SexIconAnimationRunner(
    private val target: FragmentOnboardingTarget,
    private val size: Float,
    private val size1: Float,
    private val step: Int,
) : () -> Unit {

    override fun invoke() {
        when (step) {
            0 -> {
                target.binding.sexIconBoyBackground1.runFirstAnimation(
                    PulseAnimation(
                        target.binding.sexIconBoyBackground1,
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        5000,
                    ).apply {
                        // With Android's REVERSE and INFINITE, each repeat plays backwards from
                        // where the last one ended, and the pulse never stops by itself.
                        repeatMode = Animation.REVERSE
                        repeatCount = Animation.INFINITE
                    }
                )
            }

            // The follow-up swaps the sizes. For example, runner (textSize, iconSize, 1) hands on
            // to (iconSize, textSize, 0), whose endless pulse takes iconSize first.
            1 -> {
                target.binding.sexIconBoyBackground1.runFirstAnimation(
                    PulseAnimation(
                        target.binding.sexIconBoyBackground1,
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        5000,
                    ),
                    SexIconAnimationRunner(target, size1, size, 0),
                )
            }

            // Same as step 0 but on ring 2.
            2 -> {
                target.binding.sexIconBoyBackground2.runFirstAnimation(
                    PulseAnimation(
                        target.binding.sexIconBoyBackground2,
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        5000,
                    ).apply {
                        repeatMode = Animation.REVERSE
                        repeatCount = Animation.INFINITE
                    }
                )
            }

            else -> {
                // Step 3 and any other value take this branch, with ring 2's follow-up set to step
                // 2.
                target.binding.sexIconBoyBackground2.runFirstAnimation(
                    PulseAnimation(
                        target.binding.sexIconBoyBackground2,
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        size.dpToPxGlobal(),
                        size1.dpToPxGlobal(),
                        5000,
                    ),
                    SexIconAnimationRunner(target, size1, size, 2),
                )
                // Only this branch leads back into TargetStepRunner, at step 5, after the target
                // text's hide animation.
                target.binding.targetText.startDelayedAnimationWithDefaults(
                    target.requireContext(),
                    R.anim.hide_view_to_alpha,
                    0,
                    TargetStepRunner(target, 5)
                )
            }
        }
    }
}
