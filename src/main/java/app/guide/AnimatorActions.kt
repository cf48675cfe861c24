/*
 * Reacts to animation lifecycle events with one fixed action chosen by kind, where payload must be
 * the object that action expects: a fragment for kinds 0 to 2 and a text view for any other kind.
 * A payload of the wrong type throws ClassCastException when the callback runs. For kind 1, the
 * private startAnimation helper chains a second animation whose end hands control to
 * TargetStepRunner.
 */
package app.guide

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController

import app.onboarding.TargetStepRunner
import app.util.MeditationHelper
import app.download2.UserStateViewModel

import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget
import ru.garretia.talbenex.ui.onboarding.form.UserInfoFragment

class AnimatorActions(val kind: Int, val payload: Any) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> {
                // Any kind above 2 reveals the text view when its animation starts, so the view
                // stays hidden until then.
                val view = payload as AppCompatTextView
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                val fragment = payload as FragmentMain
                // When kind 0 ends, blur on the main screen is turned off and the current value of
                // its loading live data is set to true.
                fragment.binding.blurView.blurController.setBlurEnabled(false)
                val viewModel = fragment.soundViewModel.loadingLiveData.value as UserStateViewModel<Boolean>
                viewModel.setValue(true)
            }
            1 -> {
                val fragment = payload as FragmentOnboardingTarget
                with(fragment) {
                    // Fade the screen out, then continue with the next onboarding step
                    MeditationHelper.startAnimation(
                        requireContext(), binding.container, anim = R.anim.transition_smooth_exit,
                        duration = 2000,
                        onEnd = TargetStepRunner(fragment, 0)
                    )
                }
            }
            2 -> {
                (payload as UserInfoFragment).findNavController().navigate(R.id.action_userInfoFragment_to_meditationExperienceFragment)
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

}

/**
 * Plays the animation resource [anim] on [view] over [duration] ms and runs [onEnd] once it has
 * ended.
 */
private fun MeditationHelper.Companion.startAnimation(
    context: Context,
    view: View,
    anim: Int,
    duration: Long,
    onEnd: () -> Unit
) {
    val animation = AnimationUtils.loadAnimation(context, anim)
    // Setting the duration after loading replaces whatever duration the animation resource
    // declares.
    animation.duration = duration
    runAnimation(view, animation, onEnd = onEnd)
}
