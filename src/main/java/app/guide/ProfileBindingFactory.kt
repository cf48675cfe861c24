/*
 * Builds a FragmentProfileBinding from an inflated profile layout by looking up each required
 * child view by ID. Each lookup can fail, and the first failure stops the sequence and reports
 * which ID was missing. Some views are looked up only to prove they exist and are not passed on.
 * The object is itself a (View) -> FragmentProfileBinding function, so it can be handed wherever
 * such a factory is expected.
 */
package app.guide

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.util.ViewFinder as ViewLookup
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentProfileBinding
import ru.garretia.talbenex.views.AwarenessView
import ru.garretia.talbenex.views.BreathLineView
import ru.garretia.talbenex.views.GraphView

object ProfileBindingFactory : (View) -> FragmentProfileBinding {
    override fun invoke(view: View): FragmentProfileBinding {
        // id always holds the ID currently being looked up, so when a lookup fails it names the
        // missing view for the exception below.
        var id = R.id.awarenessIndex
        // A null lookup runs return@lookup, which leaves this block early with id still set.
        // Control then falls through to the throw. For example, if R.id.cloud3 is absent, the loop
        // stops there and the message carries that resource's name.
        run lookup@{
            // A view that exists but has a different type throws ClassCastException from the
            // nullable cast, not the NullPointerException below.
            val awarenessIndex = ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            id = R.id.awarenessView
            val awarenessView = ViewLookup.findChildViewById(view, id) as AwarenessView? ?: return@lookup
            id = R.id.breathLine
            val breathLine = ViewLookup.findChildViewById(view, id) as BreathLineView? ?: return@lookup
            id = R.id.buttonSettings
            val buttonSettings = ViewLookup.findChildViewById(view, id) as AppCompatImageView? ?: return@lookup
            id = R.id.buttonShare
            val buttonShare = ViewLookup.findChildViewById(view, id) as AppCompatImageView? ?: return@lookup
            id = R.id.buttonSkip
            val buttonSkip = ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            id = R.id.cloud1
            val cloudSpriteA = ViewLookup.findChildViewById(view, id) as AppCompatImageView? ?: return@lookup
            id = R.id.cloud2
            val cloudSpriteB = ViewLookup.findChildViewById(view, id) as AppCompatImageView? ?: return@lookup
            id = R.id.cloud3
            val cloudSpriteC = ViewLookup.findChildViewById(view, id) as AppCompatImageView? ?: return@lookup
            id = R.id.cloud4
            val cloudSpriteD = ViewLookup.findChildViewById(view, id) as AppCompatImageView? ?: return@lookup
            id = R.id.divider0
            // divider0, divider1, guideline, motionLayout2, statistics and the two label views are
            // checked for presence only. A layout without them fails here even though the binding
            // never holds them.
            ViewLookup.findChildViewById(view, id) ?: return@lookup
            id = R.id.divider1
            ViewLookup.findChildViewById(view, id) ?: return@lookup
            id = R.id.graphView
            val graphView = ViewLookup.findChildViewById(view, id) as GraphView? ?: return@lookup
            id = R.id.guideNoviceView
            // guideNoviceView is kept as a plain View, with no type check.
            val guideNoviceView = ViewLookup.findChildViewById(view, id) ?: return@lookup
            id = R.id.guideline
            ViewLookup.findChildViewById(view, id) as Guideline? ?: return@lookup
            id = R.id.icon
            val icon = ViewLookup.findChildViewById(view, id) as AppCompatImageView? ?: return@lookup
            id = R.id.message
            val message = ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            id = R.id.motionLayout2
            ViewLookup.findChildViewById(view, id) as MotionLayout? ?: return@lookup
            id = R.id.scrollView
            val scrollView = ViewLookup.findChildViewById(view, id) as NestedScrollView? ?: return@lookup
            id = R.id.statistics
            ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@lookup
            id = R.id.statsView
            val statsView = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@lookup
            id = R.id.userLevel
            val userLevel = ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            id = R.id.userMeditationsCount
            val userMeditationsCount = ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            id = R.id.userMeditationsCountLabel
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            id = R.id.userMeditationsTime
            val userMeditationsTime = ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            id = R.id.userMeditationsTimeLabel
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@lookup
            // the root view must be a ConstraintLayout
            view as ConstraintLayout
            // The arguments are positional, so their order must match the FragmentProfileBinding
            // constructor exactly.
            return FragmentProfileBinding(
                awarenessIndex,
                awarenessView,
                breathLine,
                buttonSettings,
                buttonShare,
                buttonSkip,
                cloudSpriteA,
                cloudSpriteB,
                cloudSpriteC,
                cloudSpriteD,
                graphView,
                guideNoviceView,
                icon,
                message,
                scrollView,
                statsView,
                userLevel,
                userMeditationsCount,
                userMeditationsTime
            )
        }
        // Reached only when some lookup returned null; getResourceName turns the ID into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
