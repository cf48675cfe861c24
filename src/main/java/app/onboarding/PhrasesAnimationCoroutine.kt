/*
 * Steps through the phrase chain, giving each phrase duration ms. The first phrase goes straight
 * into the empty text view with its bold part highlighted, then is animated in. Once the view
 * holds text, each later phrase is handed to PhrasesTextAction while the current text is animated
 * out. The pass for the first phrase also brings in both figures and their shadows.
 */
package app.onboarding

import app.download2.startDelayedAnimationWithDefaults
import app.extensions.highlightText
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.RemoteConfigPhrases
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

internal suspend fun runPhrasesAnimation(
    phrases: List<RemoteConfigPhrases.Onboarding.Initial.PhrasesChain>,
    agreements: FragmentOnboardingAgreements,
    duration: Long,
) {
    phrases.forEachIndexed { index, phrasesChain ->
        if (agreements.binding.text.text.isNotEmpty()) {
            startDelayedAnimationWithDefaults(
                agreements.binding.text,
                agreements.requireContext(),
                R.anim.hide_view_to_alpha,
                action = PhrasesTextAction(agreements, phrasesChain)
            )
        } else {
            agreements.binding.text.text =
                highlightText(phrasesChain.fullText, phrasesChain.boldText)
            startDelayedAnimationWithDefaults(
                agreements.binding.text,
                agreements.requireContext(),
                R.anim.show_view_from_alpha,
            )
        }
        // Only the first pass runs this. The girl and her shadow both get 1000 as the fourth
        // argument, and the boy pair gets 2000, so each figure comes in with its own shadow.
        if (index == 0) {
            startDelayedAnimationWithDefaults(
                agreements.binding.girl, agreements.requireContext(),
                R.anim.show_view_from_alpha, 1000
            )
            startDelayedAnimationWithDefaults(
                 agreements.binding.girlShadow, agreements.requireContext(),
                R.anim.show_view_from_alpha, 1000
            )
            startDelayedAnimationWithDefaults(
                 agreements.binding.boyShadow, agreements.requireContext(),
                R.anim.show_view_from_alpha, 2000
            )
            startDelayedAnimationWithDefaults(
                 agreements.binding.boy, agreements.requireContext(),
                R.anim.show_view_from_alpha, 2000
            )
        }
        // The wait is per phrase. Three phrases with duration 2000 take about 6000 ms, and an
        // empty list returns at once.
        delay(duration)
    }
}
