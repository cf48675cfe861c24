package app.onboarding

import android.transition.Fade
import androidx.navigation.NavController
import app.util.ViewFinder
import ru.garretia.talbenex.ui.onboarding.IntroFragment

/** The nav controller that the intro's buttons navigate with. */
val IntroFragment.navController: NavController get() = ViewFinder.findNavController(this)

/** Sets the transition the intro leaves with when the next screen comes in. */
fun IntroFragment.setEventListener(transition: Any) {
    exitTransition = transition
}

/** The intro's exit: a fade over the 1.3 s in which hideViews fades its views. */
object IntroEndTransaction : Fade(Fade.OUT) {
    init {
        duration = 1300
    }
}
