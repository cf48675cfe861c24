package app.guide

import app.breathing.HomeViewModel
import app.model.GraphViewItem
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

/** GuideClickListener's name for the guide's step, FragmentProfile.progress. */
internal var FragmentProfile.guideProgress: Int
    get() = progress
    set(value) {
        progress = value
    }

/** typeMessage with the graph data as GuideClickListener holds it (the profile's GraphViewItems). */
@Suppress("UNCHECKED_CAST")
internal fun FragmentProfile.typeMessage(progress: Int, message: String, graphItems: ArrayList<*>) =
    typeMessage(progress, message, graphItems as ArrayList<GraphViewItem>)

/** showGuide with the graph data as GuideClickListener holds it (the profile's GraphViewItems). */
@Suppress("UNCHECKED_CAST")
internal fun FragmentProfile.showGuide(progress: Int, message: String, graphItems: ArrayList<*>) =
    showGuide(progress, message, graphItems as ArrayList<GraphViewItem>)
