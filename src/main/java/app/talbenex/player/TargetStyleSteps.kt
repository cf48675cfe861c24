package app.talbenex.player

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.theme.Style
import app.util.MeditationHelper
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentOnboardingTargetBinding
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget

/**
 * Steps the target screens' background style while the finger bar is dragged (TargetTouchListener).
 * A step at alpha 0 means the drag reached its end: the night background turns to the day one and any
 * other to the night one. Other alphas keep the current background.
 */
object TargetStyleSteps {
    fun getStyleResToAlpha(styleRes: Int, alpha: Int): Int = when {
        alpha != 0 -> styleRes
        styleRes == R.drawable.main_background_night -> R.drawable.main_background
        else -> R.drawable.main_background_night
    }
}

/** The style steps under the name TargetTouchListener reads them by. */
val appPreference = TargetStyleSteps

/**
 * Gives a target screen ([fragment]: TargetFragment or FragmentOnboardingTarget, both with
 * targetNextButton and targetInfoView) the night colours: the next button's text and the info
 * background.
 */
fun MeditationHelper.applyNightStyle(fragment: Fragment) {
    val root = fragment.view ?: return
    root.findViewById<TextView>(R.id.targetNextButton)?.setTextColor(MeditationHelper.getStyleColor(Style.NIGHT))
    root.findViewById<View>(R.id.targetInfoView)?.setBackgroundColor(MeditationHelper.getStyleShadowColor(Style.NIGHT))
}

/** Style helpers of the onboarding target screen (TargetTouchListener applies the night style through them). */
val FragmentOnboardingTarget.meditationHelper: MeditationHelper get() = MeditationHelper.factory

/** The style of the onboarding finger bar's current progress (night, morning or day). */
val FragmentOnboardingTarget.savedStyle: Style?
    get() = MeditationHelper.styleForProgress(binding.fingerView.currentProgress)

/**
 * Settles the onboarding next button once its fade has ended: shown while a target above 0.01 is
 * set, hidden at zero. Whether it can be pressed stays with the location permission.
 */
fun FragmentOnboardingTarget.readyButton() {
    binding.targetNextButton.visibility =
        if (binding.fingerView.currentProgress > 0.01f) View.VISIBLE else View.INVISIBLE
}

/** The onboarding target screen's list, as SwitchRunnable kind 9 reads it. */
class TargetListHolder(val list: RecyclerView)

/** The onboarding target screen's list (R.id.list), as SwitchRunnable kind 9 reads it. */
fun FragmentOnboardingTarget.getElement() = TargetListHolder(requireView().findViewById<RecyclerView>(R.id.list)!!)

/** The onboarding target's pulsing hint, under the three names TargetTouchListener clears it by. */
val FragmentOnboardingTargetBinding.animatedViewFirst: View
    get() = animatedView

/** Same as [animatedViewFirst]. */
val FragmentOnboardingTargetBinding.animatedViewSecond: View
    get() = animatedView

/** Same as [animatedViewFirst]. */
val FragmentOnboardingTargetBinding.animatedViewThird: View
    get() = animatedView

/** The onboarding target's content, where TargetTouchListener posts its style steps. */
val FragmentOnboardingTargetBinding.contentLayout: View
    get() = container
