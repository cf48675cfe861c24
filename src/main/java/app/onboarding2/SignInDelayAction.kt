/*
 * Hides the sign-in error four seconds after it was shown.
 */
package app.onboarding2

import kotlinx.coroutines.delay
import ru.garretia.talbenex.ui.onboarding.form.SignInFragment

internal suspend inline fun SignInFragment.signInDelayAction() {
    delay(4000)
    setErrorVisible(false)
}
