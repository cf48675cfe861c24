/*
 * Builds the main-goals form binding from an inflated root view by looking up each required child
 * by ID. When a child is missing it fails at once with a NullPointerException that names the
 * resource. The lookups run in order, so the first absent view stops the rest from being checked.
 * Some views are looked up only to make sure they exist and are not passed on. The root itself
 * must be a ConstraintLayout, and the views that are found go to the binding's constructor by
 * position.
 */
package app.onboarding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import ru.garretia.talbenex.databinding.FragmentFormMainGoalsBinding
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.DotsIndicatorView
import ru.garretia.talbenex.views.base.blurview.BlurView

/**
 * A stateless singleton, so one instance serves every inflation and keeps no view reference
 * between calls.
 */
object MainGoalsBinder :
    Function1<View, FragmentFormMainGoalsBinding> {

    override fun invoke(view: View): FragmentFormMainGoalsBinding {
        // Every lookup follows one pattern: a null result becomes a NullPointerException whose
        // message ends with the ID's full resource name in package:id/name form, for example
        // ending in id/blur.
        val dVBlur: BlurView =
            ViewBindings.findChildViewById<BlurView>(view, ru.garretia.talbenex.R.id.blur)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.blur)))
        val dclContainer: ConstraintLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(view, ru.garretia.talbenex.R.id.cl_container)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.cl_container)))
        // The CornerView is only checked for presence; without this lookup, a layout lacking
        // cv_container would bind without any error.
        ViewBindings.findChildViewById<CornerView>(view, ru.garretia.talbenex.R.id.cv_container)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.cv_container)))
        val dVDivider: ImageView =
            ViewBindings.findChildViewById<ImageView>(view, ru.garretia.talbenex.R.id.divider)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.divider)))
        ViewBindings.findChildViewById<DotsIndicatorView>(view, ru.garretia.talbenex.R.id.dots_indicator)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.dots_indicator)))
        val dFFlow: Flow =
            ViewBindings.findChildViewById<Flow>(view, ru.garretia.talbenex.R.id.flow)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.flow)))
        // Both guidelines are likewise required but not kept in the binding.
        ViewBindings.findChildViewById<Guideline>(view, ru.garretia.talbenex.R.id.gl_end)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.gl_end)))
        ViewBindings.findChildViewById<Guideline>(view, ru.garretia.talbenex.R.id.gl_start)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.gl_start)))
        val dMBContinue: MaterialButton =
            ViewBindings.findChildViewById<MaterialButton>(view, ru.garretia.talbenex.R.id.mb_continue)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.mb_continue)))
        val dTVDesc: TextView =
            ViewBindings.findChildViewById<TextView>(view, ru.garretia.talbenex.R.id.tv_desc)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.tv_desc)))
        val dTVTitle: TextView =
            ViewBindings.findChildViewById<TextView>(view, ru.garretia.talbenex.R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.tv_title)))
        // The cast throws ClassCastException if the root is not a ConstraintLayout. The arguments
        // are positional, so their order must match the binding constructor: blur, cl_container,
        // divider, flow, mb_continue, tv_desc, tv_title.
        return FragmentFormMainGoalsBinding(
            view as ConstraintLayout,
            dVBlur,
            dclContainer,
            dVDivider,
            dFFlow,
            dMBContinue,
            dTVDesc,
            dTVTitle
        )
    }
}
