/*
 * Reacts to the sex radio group. It stores the chosen value in the screen's view model, starts an
 * intro animation of the top view and three circles while none is running, and shows the next
 * button. The listener passed in must be a FragmentOnboardingAgreements, since it is cast to that
 * type. The circles grow to fixed shares of the window height, and the two outer ones hand off to
 * ScaleAnimationRunner when they end.
 */
package app.adapters

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.RadioGroup
import app.download2.UserStateViewModel
import app.download2.startAnimationWithDefaults
import app.listeners.SexSelectorListener
import app.onboarding.ScaleAnimationRunner
import app.model.Sex
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

class SexCheckedChangeListener(
            val sexSelectorListener: SexSelectorListener
        ) : RadioGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            val listener = sexSelectorListener as FragmentOnboardingAgreements
            listener.viewModel.run {
                // Any id other than the two known buttons, including -1 when the group is cleared,
                // stores FEMALE.
                sex.value = when (checkedId) {
                    R.id.sexFemale -> Sex.FEMALE
                    R.id.sexMale -> Sex.MALE
                    else -> Sex.FEMALE
                }
            }
            // The intro starts only while circe1 has no animation attached. Checking another
            // button after that does not restart it.
            if (listener.binding.circe1.animation == null) {
                listener.binding.topView.animate().translationY(listener.binding.topView.height * 0.05f)
                        .setDuration(1000L).scaleX(1.5f).scaleY(1.5f).start()
                // Each factor scales circe1's height to a share of the window height. With a 2000
                // px window and a 200 px circle, circeRadius2 = 2000 × 0.5 / 200 = 5, circeRadius3
                // = 6.5 and circeRadius4 = 8. All three divide by circe1's height.
                val circeRadius2 = listener.requireActivity().window.decorView.run { height } * 0.5f / listener.binding.circe1.height.toFloat()
                val circeRadius3 = listener.requireActivity().window.decorView.run { height } * 0.65f / listener.binding.circe1.height.toFloat()
                val circeRadius4 = listener.requireActivity().window.decorView.run { height } * 0.8f / listener.binding.circe1.height.toFloat()
                listener.binding.circe1.startAnimationWithDefaults(AnimationSet(true).apply {
                    val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
                    fadeInAnimation.duration = 5000
                    addAnimation(fadeInAnimation)
                    // Pivots at the horizontal centre and 45% down the view. The set's fillAfter
                    // keeps the final size and alpha after 5 s.
                    val scaleAnimation = ScaleAnimation(1f, circeRadius2, 1f, circeRadius2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.45f)
                    scaleAnimation.duration = 5000
                    addAnimation(scaleAnimation)
                    fillAfter = true
                })
                listener.binding.circe2.startAnimationWithDefaults(AnimationSet(true).apply {
                    val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
                    fadeInAnimation.duration = 5000
                    fadeInAnimation.fillAfter = true
                    addAnimation(fadeInAnimation)
                    val scaleAnimation = ScaleAnimation(1f, circeRadius3, 1f, circeRadius3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.45f)
                    scaleAnimation.duration = 5000
                    scaleAnimation.fillAfter = true
                    addAnimation(scaleAnimation)
                }, onEnd = ScaleAnimationRunner(listener, circeRadius3, circeRadius2, 0))
                listener.binding.circe3.startAnimationWithDefaults(AnimationSet(true).apply {
                    val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
                    fadeInAnimation.duration = 5000
                    fadeInAnimation.fillAfter = true
                    addAnimation(fadeInAnimation)
                    val scaleAnimation = ScaleAnimation(1f, circeRadius4, 1f, circeRadius4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.45f)
                    scaleAnimation.duration = 5000
                    scaleAnimation.fillAfter = true
                    addAnimation(scaleAnimation)
                }, onEnd = ScaleAnimationRunner(listener, circeRadius4, circeRadius2, 1))
            }
            // Runs on every check change, not only the first, so the next button shows once any
            // choice is made.
            listener.binding.loginNextButton.visibility = View.VISIBLE
        }
    }
