package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.ui.onboarding.form.CodeActivationFragment

class CodeActivationTimeout(private val fragment: CodeActivationFragment) {
    // Hides the error again after a short delay.
    suspend fun run(scope: CoroutineScope) {
        // Keeps the error visible for five seconds. If the caller is cancelled during the delay,
        // the error stays shown.
        delay(5000)
        fragment.setErrorVisible(false)
    }
}
