/*
 * Runs one step of the target screen's onboarding sequence, chosen by the constructor's step.
 * Several steps start an animation and pass another runner as its follow-up, so the steps chain
 * together. By the links shown, step 7 leads to 6, then SexIconAnimationRunner step 3, then 5,
 * then 4, which starts 2 and 3. Step 10 ends in step 9, which makes the next button clickable
 * again after step 1 made it unclickable.
 */
package app.onboarding

import android.animation.ObjectAnimator
import android.text.format.DateFormat
import android.view.View
import app.animation.runFirstAnimation
import app.animation.startAnimation
import app.download2.dpToPxGlobal
import app.download2.startDelayedAnimationWithDefaults
import app.effects.PulseAnimation
import app.instance.AppHolder
import app.guide.AnimatorActions as OnboardingAnimatorListener
import app.model.AchievementScreen
import java.util.Date
import java.util.Locale
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget

class TargetStepRunner(
    private val target: FragmentOnboardingTarget,
    private val step: Int,
) : () -> Unit {

    override fun invoke() {
        when (step) {
            0 -> {
                // Reading the lazy's value creates the startup view model on first access.
                target.startupViewModelLazy.value.openScreen(AchievementScreen.SCREEN_MAIN)
            }

            1 -> {
                target.binding.targetNextButton.isClickable = false
            }

            2 -> {
                target.binding.animatedView.play(Int.MAX_VALUE)
            }

            3 -> {
                target.binding.fingerView.visibility = View.VISIBLE
            }

            4 -> {
                // Both fades start here. The top text's fade hands on to step 2. The finger view's
                // fade, given 1000 rather than 0, hands on to step 3, which makes that view
                // visible.
                target.requireContext().startAnimation(
                    target.binding.targetTextTop,
                    R.anim.show_view_from_alpha,
                    0,
                    TargetStepRunner(target, 2)
                )
                target.requireContext().startAnimation(
                    target.binding.fingerView,
                    R.anim.show_view_from_alpha,
                    1000,
                    TargetStepRunner(target, 3)
                )
            }

            5 -> {
                // chainTexts needs at least two entries, or index 1 throws.
                target.binding.targetText.setText(target.chainTexts[1])
                target.binding.targetText.startDelayedAnimationWithDefaults(
                    target.requireContext(),
                    R.anim.show_hide_text_animation,
                    0,
                    TargetStepRunner(target, 4)
                )
            }

            6 -> {
                // Divides the icon's height in pixels by the density to get dp, then each ring is
                // 10% larger. For example, 110 px at density 2.0 gives 55, 60.5 and 66.55. A zero
                // height before layout makes all three zero.
                var textSize = target.binding.sexIconBoy.height / AppHolder.application.resources.displayMetrics.density
                var iconSize = textSize * 1.1f
                var icon1Size = 1.1f * iconSize

                // Ring 0 pulses once with no follow-up. Only ring 2's runner, step 3, carries the
                // sequence on to step 5.
                target.binding.sexIconBoyBackground0.runFirstAnimation(PulseAnimation(target.binding.sexIconBoyBackground0, textSize.dpToPxGlobal(), 1f, textSize.dpToPxGlobal(), 1f, 2500))
                target.binding.sexIconBoyBackground1.runFirstAnimation(PulseAnimation(target.binding.sexIconBoyBackground1, iconSize.dpToPxGlobal(), 1f, iconSize.dpToPxGlobal(), 1f, 2500),
                    SexIconAnimationRunner(target, textSize, iconSize, 1)
                )
                target.binding.sexIconBoyBackground2.runFirstAnimation(PulseAnimation(target.binding.sexIconBoyBackground2, icon1Size.dpToPxGlobal(), 1f, icon1Size.dpToPxGlobal(), 1f, 2500),
                    SexIconAnimationRunner(target, textSize, icon1Size, 3)
                )
            }

            7 -> {
                target.requireContext().startAnimation(
                    target.binding.sexIconBoy,
                    R.anim.target_begin_icon_boy,
                    0,
                    TargetStepRunner(target, 6)
                )
            }

            8 -> {
                target.requireContext().startAnimation(
                    target.binding.targetNextButton,
                    R.anim.transition_smooth_exit
                )
                // Inside this apply, this is the finger view, so setText, animateProgress,
                // instantProgress and currentProgress belong to it.
                target.binding.fingerView.apply {
                    // Initializes the lazily created view model; the label only uses the current date.
                    target.userLazy.value
                    val date = Date()
                    // Day number without padding, a space, then the full month name in the device
                    // locale, uppercased with root-locale rules.
                    val dateText = (DateFormat.format("d", date).toString() + " " + DateFormat.format("MMMM", date).toString())
                        .uppercase(Locale.ROOT)
                    setText(dateText, refresh = true)
                    target.requireContext().startAnimation(target.binding.targetTextTop, R.anim.transition_smooth_exit)
                    target.requireContext().startAnimation(target.binding.targetInfoSourceText, R.anim.transition_smooth_exit)
                    target.requireContext().startAnimation(target.binding.targetInfoView, R.anim.transition_smooth_exit)
                    target.requireContext().startAnimation(target.binding.fingerBarGuideText, R.anim.show_view_from_alpha, 1000)
                    animateProgress = false
                    instantProgress = false
                    // ObjectAnimator sets currentProgress by reflection, so the finger view needs
                    // a matching float setter. It runs from the current value to 1 over 2000 ms,
                    // after a 2000 ms delay.
                    ObjectAnimator.ofFloat(this, "currentProgress", currentProgress, 1f).apply {
                        duration = 2000
                        startDelay = 2000
                        // Qualified because inside the animator's apply, a bare target would
                        // resolve to ObjectAnimator's own target property.
                        addListener(OnboardingAnimatorListener(1, this@TargetStepRunner.target))
                        start()
                    }
                }
            }

            9 -> {
                target.binding.targetNextButton.isClickable = true
            }

            10 -> {
                target.binding.iconSexView.visibility = View.GONE
                target.requireContext().startAnimation(target.binding.targetInfoView, R.anim.show_view_from_alpha, 0)
                target.requireContext().startAnimation(target.binding.targetInfoSourceText, R.anim.show_view_from_alpha, 0)
                // Of the three fades, only the next button's hands on to step 9.
                target.requireContext().startAnimation(target.binding.targetNextButton, R.anim.show_view_from_alpha, 0, TargetStepRunner(target, 9))
            }

            else -> target.binding.targetNextButton.isClickable = true
        }
    }
}
