/*
 * Reacts to the fragment's live data, with kind deciding how value is read: 0 takes the list of
 * questionnaire screens, 1 a Sex choice that animates the two figures, and any other kind phrase
 * config that restarts the phrase animation and the title. Every branch writes to or calls into
 * the shared FragmentOnboardingAgreements rather than holding state of its own.
 */
package app.onboarding

import androidx.lifecycle.Observer
import app.model.Sex
import ru.garretia.talbenex.data.model.LoginCustomList
import ru.garretia.talbenex.data.model.RemoteConfigPhrases
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

internal class StateObserver(
    val agreements: FragmentOnboardingAgreements,
    val kind : Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {

        when (kind) {
            0 -> with(agreements) {
                data = value as List<LoginCustomList.Screen>
                // Returning users skip the selection step: the list adapter is dropped and the
                // stored screens are bound at once.
                if (!viewModel.isFirstRun()) {
                    isSelectionMade = true
                    binding.list.adapter = null
                    bindScreen()
                }
            }

            1-> with(agreements) {
                // A null or non-Sex value matches no branch and leaves both figures where they
                // are.
                when (value as? Sex) {
                    Sex.MALE -> with(agreements)  {
                        // Worked example: menu.y 200 gives titleFinalY 250; decor width 1080 and
                        // boy width 300 give x 540 − 150 = 390, centring the boy (the halving of
                        // his width is integer division); girlEndX is −1080 / 1.9 ≈ −568, pushing
                        // the girl left by more than half the screen.
                        val titleFinalY = binding.menu.y + binding.menu.y / 4
                        val finalTitleX = requireActivity().window.decorView.width / 2.0f - binding.boy.width / 2
                        val textFinalY = titleFinalY - (binding.boy.height * 1.3f + binding.girlnboyGroup.y)
                        val girlEndX = -requireActivity().window.decorView.width / 1.9f
                        val girlEndY = 0f

                        // Move the girl aside
                        binding.girl.animate()
                            .translationX(girlEndX)
                            .translationY(girlEndY)
                            .setDuration(1000L)
                            .scaleX(1f)
                            .scaleY(1f)
                            .start()

                        // Move the boy to the centre and enlarge him
                        binding.boy.animate()
                            .x(finalTitleX)
                            .y(textFinalY)
                            .setDuration(1000L)
                            .scaleX(1.3f)
                            .scaleY(1.3f)
                            .start()
                    }

                    Sex.FEMALE -> with(agreements) {
                        val titleFinalY = binding.menu.y + binding.menu.y / 4
                        val finalTitleX = requireActivity().window.decorView.width / 2.0f - binding.girl.width / 2
                        // The vertical target uses the boy's height in both branches, so either
                        // figure rises to the same y.
                        val textFinalY = titleFinalY - (binding.boy.height * 1.3f + binding.girlnboyGroup.y)
                        val boyEndX = requireActivity().window.decorView.width / 1.9f
                        val boyEndY = 0f

                        // Move the boy aside
                        binding.boy.animate()
                            .translationX(boyEndX)
                            .translationY(boyEndY)
                            .setDuration(1000L)
                            .scaleX(1f)
                            .scaleY(1f)
                            .start()

                        // Move the girl to the centre and enlarge her
                        binding.girl.animate()
                            .x(finalTitleX)
                            .y(textFinalY)
                            .setDuration(1000L)
                            .scaleX(1.3f)
                            .scaleY(1.3f)
                            .start()
                    }

                    else -> with(agreements) {
                    }
                }
            }

            else -> with(agreements) {
                // The cast throws ClassCastException for a non-null value of another type.
                val phrases = value as RemoteConfigPhrases?
                startPhraseAnimation()
                updateTitle()
            }
        }
    }
}
