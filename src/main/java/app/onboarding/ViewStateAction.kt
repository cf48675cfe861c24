/*
 * Applies one view change to the agreements fragment when invoked, chosen by kind: 0 fades in the
 * agreements button, next button and info text with delayed alpha animations, 1 makes the
 * agreements button unclickable, and any other kind makes the next button unclickable.
 */
package app.onboarding

import app.download2.startDelayedAnimationWithDefaults
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

internal class ViewStateAction(
    private val agreements: FragmentOnboardingAgreements,
    private val kind : Int
) : () -> Unit {

    fun updateViews() {
        when (kind) {
            0 -> with(agreements) {
                binding.agreementsButton.startDelayedAnimationWithDefaults(requireContext(), R.anim.show_view_from_alpha)
                binding.nextButton.startDelayedAnimationWithDefaults(requireContext(), R.anim.show_view_from_alpha)
                binding.agreementsInfo.startDelayedAnimationWithDefaults(requireContext(), R.anim.show_view_from_alpha)
            }

            1 -> with(agreements) {
                binding.agreementsButton.isClickable = false
            }

            else -> with(agreements) {
                binding.nextButton.isClickable = false
            }
        }
    }

    override fun invoke() {
        updateViews()
    }
}
