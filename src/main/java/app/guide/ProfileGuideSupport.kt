package app.guide

import app.breathing.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.garretia.talbenex.ui.main.FragmentProfile
import ru.garretia.talbenex.views.AwarenessView
import ru.garretia.talbenex.views.BreathLineView

/** The activity's HomeViewModel, as the profile guide's steps read it (FragmentProfile keeps its own private). */
internal val FragmentProfile.guideModel: Lazy<HomeViewModel> get() = activityViewModel()

/** The guide's name for BreathLineView.running: a highlighted line is drawn. */
internal var BreathLineView.highlighted: Boolean
    get() = running
    set(value) {
        running = value
    }

/** The guide shows the ring at [value]; FragmentProfile.showGuide puts the score back. */
internal fun AwarenessView.setProgressValue(value: Int) = animateToProgress(value, true)
