/*
 * When invoked, puts the phrase chain's full text into the fragment's text view with its bold part
 * highlighted by MeditationHelper, then fades the view in with a delayed alpha animation.
 */
package app.onboarding

import app.download2.startDelayedAnimationWithDefaults
import app.util.MeditationHelper
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.RemoteConfigPhrases
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

internal class PhrasesTextAction(
    private val agreements: FragmentOnboardingAgreements,
    private val chain: RemoteConfigPhrases.Onboarding.Initial.PhrasesChain
) : () -> Unit {
    override fun invoke() {
        with(agreements) {
            binding.text.text = MeditationHelper.highlightText(chain.fullText, chain.boldText)
            binding.text.startDelayedAnimationWithDefaults(requireContext(), R.anim.show_view_from_alpha)
        }
    }
}
