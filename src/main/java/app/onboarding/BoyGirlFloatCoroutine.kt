/*
 * Waits duration ms, then starts the float animation on the boy and his shadow. After 400 ms more
 * it does the same for the girl's shadow and the girl, so the two figures move out of step.
 */
package app.onboarding

import app.extensions.runAnimation
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

internal suspend fun runBoyGirlFloat(duration: Long, agreements: FragmentOnboardingAgreements) {
    delay(duration)
    runAnimation(agreements.requireContext(), agreements.binding.boy, R.anim.login_boygirl_float)
    runAnimation(agreements.requireContext(), agreements.binding.boyShadow, R.anim.scale_login_shadow)
    delay(400)
    runAnimation(agreements.requireContext(), agreements.binding.girlShadow, R.anim.scale_login_shadow)
    runAnimation(agreements.requireContext(), agreements.binding.girl, R.anim.login_boygirl_float)
}
