/*
 * Builds a FragmentOnboardingTargetBinding from an already inflated root view. The object is
 * itself a function from View to that binding, so it can be passed wherever such a lambda is
 * expected. invoke looks up each required child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. It also casts the root to
 * NestedScrollView before handing the views to the binding constructor. No state is kept, so each
 * call searches the given tree afresh.
 */
package app.onboarding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentOnboardingTargetBinding
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.FingerView

object TargetBindingFunction : (View) -> FragmentOnboardingTargetBinding {
    /**
     * Called as TargetBindingFunction(view). Because the lookups run strictly in sequence and stop
     * at the first failure, a layout missing several views reports only the earliest one in this
     * order.
     */
    override fun invoke(rootView: View): FragmentOnboardingTargetBinding {
        val id = R.id.background0
        // findChildViewById searches the descendants of rootView but skips rootView itself, and it
        // returns null when no descendant carries the ID.
        val background0 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
        if (background0 == null) {
            // getResourceName returns package:type/entry, so the message names the layout ID, e.g.
            // ru.garretia.talbenex:id/background0, rather than a bare integer.
            val missingId = rootView.resources.getResourceName(id)
            // The failure surfaces to whoever called invoke, at bind time rather than on later use
            // of a field.
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // Each block keeps its own ID local, so the message always names the ID whose lookup just
        // failed, not one from an earlier block.
        val id1 = R.id.background1
        val background1 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id1)
        if (background1 == null) {
            val missingId = rootView.resources.getResourceName(id1)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // Declared as plain View, so any view class with this ID satisfies the lookup.
        val id2 = R.id.breathLine
        val breathLine = ViewBindings.findChildViewById<View>(rootView, id2)
        if (breathLine == null) {
            val missingId = rootView.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // Typed as ImageView. An AppCompatImageView placed here would also match, since it extends
        // ImageView.
        val id3 = R.id.circle
        val circle = ViewBindings.findChildViewById<ImageView>(rootView, id3)
        if (circle == null) {
            val missingId = rootView.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // cloud1 and cloud2 are separate IDs and each must be present on its own. Finding one does
        // not excuse the other.
        val id4 = R.id.cloud1
        val cloud1 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id4)
        if (cloud1 == null) {
            val missingId = rootView.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id5 = R.id.cloud2
        val cloud2 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id5)
        if (cloud2 == null) {
            val missingId = rootView.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // This is a cast of the root, not a lookup, so it throws ClassCastException instead of the
        // NullPointerException above. It runs after six lookups: a layout lacking background0
        // reports that ID before a wrong root type is noticed.
        val root = rootView as NestedScrollView

        // Lookups resume after the cast, still searching the same rootView.
        val id7 = R.id.fingerBarGuideText
        val fingerBarGuideText = ViewBindings.findChildViewById<TextView>(rootView, id7)
        if (fingerBarGuideText == null) {
            val missingId = rootView.resources.getResourceName(id7)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id8 = R.id.fingerBarView
        // CornerView is one of the app's own view classes and is used again for
        // targetInfoCornerView further down.
        val fingerBarView = ViewBindings.findChildViewById<CornerView>(rootView, id8)
        if (fingerBarView == null) {
            val missingId = rootView.resources.getResourceName(id8)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id9 = R.id.fingerView
        // Typed as the app's own FingerView.
        val fingerView = ViewBindings.findChildViewById<FingerView>(rootView, id9)
        if (fingerView == null) {
            val missingId = rootView.resources.getResourceName(id9)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id10 = R.id.iconSexView
        // Declared as ConstraintLayout, which is the type the rest of the code receives for this
        // field through the binding.
        val iconSexView = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id10)
        if (iconSexView == null) {
            val missingId = rootView.resources.getResourceName(id10)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id11 = R.id.infoView
        // infoView and, later, targetInfoView are both declared as LinearLayout but are looked up
        // under separate IDs.
        val infoView = ViewBindings.findChildViewById<LinearLayout>(rootView, id11)
        if (infoView == null) {
            val missingId = rootView.resources.getResourceName(id11)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id12 = R.id.moon
        val moon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id12)
        if (moon == null) {
            val missingId = rootView.resources.getResourceName(id12)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id13 = R.id.motionLayout
        // Two MotionLayouts are required under distinct IDs. Each is looked up and checked on its
        // own, so either one missing stops the bind.
        val motionLayout = ViewBindings.findChildViewById<MotionLayout>(rootView, id13)
        if (motionLayout == null) {
            val missingId = rootView.resources.getResourceName(id13)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id14 = R.id.motionLayout2
        val motionLayout2 = ViewBindings.findChildViewById<MotionLayout>(rootView, id14)
        if (motionLayout2 == null) {
            val missingId = rootView.resources.getResourceName(id14)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id15 = R.id.sexIconBoy
        // The boy icon is followed by its three background views, numbered 0 to 2 and checked in
        // that order.
        val sexIconBoy = ViewBindings.findChildViewById<ImageView>(rootView, id15)
        if (sexIconBoy == null) {
            val missingId = rootView.resources.getResourceName(id15)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id16 = R.id.sexIconBoyBackground0
        // The three sexIconBoyBackground views are typed as plain View.
        val sexIconBoyBackground0 = ViewBindings.findChildViewById<View>(rootView, id16)
        if (sexIconBoyBackground0 == null) {
            val missingId = rootView.resources.getResourceName(id16)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id17 = R.id.sexIconBoyBackground1
        val sexIconBoyBackground1 = ViewBindings.findChildViewById<View>(rootView, id17)
        if (sexIconBoyBackground1 == null) {
            val missingId = rootView.resources.getResourceName(id17)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id18 = R.id.sexIconBoyBackground2
        val sexIconBoyBackground2 = ViewBindings.findChildViewById<View>(rootView, id18)
        if (sexIconBoyBackground2 == null) {
            val missingId = rootView.resources.getResourceName(id18)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id19 = R.id.sun
        // sun comes after moon in the order, so a layout lacking both reports moon.
        val sun = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id19)
        if (sun == null) {
            val missingId = rootView.resources.getResourceName(id19)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id20 = R.id.targetInfoCornerView
        // This second CornerView lookup uses a different ID from fingerBarView, so both must
        // exist.
        val targetInfoCornerView = ViewBindings.findChildViewById<CornerView>(rootView, id20)
        if (targetInfoCornerView == null) {
            val missingId = rootView.resources.getResourceName(id20)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id21 = R.id.targetInfoSourceText
        // The targetInfo text views are checked in a fixed order: source text, texts 1 to 3, then
        // the top text.
        val targetInfoSourceText = ViewBindings.findChildViewById<TextView>(rootView, id21)
        if (targetInfoSourceText == null) {
            val missingId = rootView.resources.getResourceName(id21)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id22 = R.id.targetInfoText1
        val targetInfoText1 = ViewBindings.findChildViewById<TextView>(rootView, id22)
        if (targetInfoText1 == null) {
            val missingId = rootView.resources.getResourceName(id22)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id23 = R.id.targetInfoText2
        val targetInfoText2 = ViewBindings.findChildViewById<TextView>(rootView, id23)
        if (targetInfoText2 == null) {
            val missingId = rootView.resources.getResourceName(id23)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id24 = R.id.targetInfoText3
        val targetInfoText3 = ViewBindings.findChildViewById<TextView>(rootView, id24)
        if (targetInfoText3 == null) {
            val missingId = rootView.resources.getResourceName(id24)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id25 = R.id.targetInfoTextTop
        val targetInfoTextTop = ViewBindings.findChildViewById<TextView>(rootView, id25)
        if (targetInfoTextTop == null) {
            val missingId = rootView.resources.getResourceName(id25)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id26 = R.id.targetInfoView
        val targetInfoView = ViewBindings.findChildViewById<LinearLayout>(rootView, id26)
        if (targetInfoView == null) {
            val missingId = rootView.resources.getResourceName(id26)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id27 = R.id.targetNextButton
        // Declared as Button, so a view with this ID of another class would not match the type
        // used here.
        val targetNextButton = ViewBindings.findChildViewById<Button>(rootView, id27)
        if (targetNextButton == null) {
            val missingId = rootView.resources.getResourceName(id27)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id28 = R.id.targetText
        val targetText = ViewBindings.findChildViewById<TextView>(rootView, id28)
        if (targetText == null) {
            val missingId = rootView.resources.getResourceName(id28)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id29 = R.id.targetTextTop
        // This is the last lookup. Reaching the return below means every lookup before it
        // succeeded.
        val targetTextTop = ViewBindings.findChildViewById<TextView>(rootView, id29)
        if (targetTextTop == null) {
            val missingId = rootView.resources.getResourceName(id29)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The arguments are positional, so their order must match the binding constructor's
        // parameter order. Swapping two of the same type, such as two TextViews, would still
        // compile but would wire the wrong views into the binding.
        return FragmentOnboardingTargetBinding(background0, root, fingerBarGuideText, fingerView,
            iconSexView, motionLayout, sexIconBoy, sexIconBoyBackground0, sexIconBoyBackground1,
            sexIconBoyBackground2, targetInfoSourceText, targetInfoText1, targetInfoText2,
            targetInfoText3, targetInfoTextTop, targetInfoView, targetNextButton, targetText,
            targetTextTop)
    }
}
