/*
 * Turns an inflated meditation-experience form view into its binding by fetching each required
 * child by ID and throwing a NullPointerException that carries the ID's resource name as soon as
 * one is absent. Checks run top to bottom, so only the first missing view is reported. The corner
 * view and both guidelines must exist but are not kept. The root must be a ConstraintLayout, and
 * the kept views are passed by position to the binding constructor.
 */
package app.onboarding2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import ru.garretia.talbenex.databinding.FragmentFormMeditationExperienceBinding
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.DotsIndicatorView
import ru.garretia.talbenex.views.base.blurview.BlurView

/**
 * Holds no state, so the same object can bind any number of inflated views.
 */
object MeditationExperienceBinder :
    Function1<View, FragmentFormMeditationExperienceBinding> {

    override fun invoke(view: View): FragmentFormMeditationExperienceBinding {
        // A null result from the lookup is turned into an exception whose message is built from
        // the view's resources, so a missing blur reads as a name ending in id/blur.
        val dVBlur: BlurView =
            ViewBindings.findChildViewById<BlurView>(view, ru.garretia.talbenex.R.id.blur)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.blur)))
        // The result is discarded; this lookup only makes a missing cv_container fail here rather
        // than pass silently.
        ViewBindings.findChildViewById<CornerView>(view, ru.garretia.talbenex.R.id.cv_container)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.cv_container)))
        val dVDivider: ImageView =
            ViewBindings.findChildViewById<ImageView>(view, ru.garretia.talbenex.R.id.divider)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.divider)))
        // Here the dots indicator is kept and passed to the binding.
        val dDotsIndicator: DotsIndicatorView =
            ViewBindings.findChildViewById<DotsIndicatorView>(view, ru.garretia.talbenex.R.id.dots_indicator)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.dots_indicator)))
        // The start and end guidelines are presence checks only.
        ViewBindings.findChildViewById<Guideline>(view, ru.garretia.talbenex.R.id.gl_end)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.gl_end)))
        ViewBindings.findChildViewById<Guideline>(view, ru.garretia.talbenex.R.id.gl_start)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.gl_start)))
        val dLlItems: LinearLayout =
            ViewBindings.findChildViewById<LinearLayout>(view, ru.garretia.talbenex.R.id.ll_items)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.ll_items)))
        val dMBContinue: MaterialButton =
            ViewBindings.findChildViewById<MaterialButton>(view, ru.garretia.talbenex.R.id.mb_continue)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.mb_continue)))
        val dTVDesc: TextView =
            ViewBindings.findChildViewById<TextView>(view, ru.garretia.talbenex.R.id.tv_desc)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.tv_desc)))
        val dTVTitle: TextView =
            ViewBindings.findChildViewById<TextView>(view, ru.garretia.talbenex.R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.tv_title)))
        // If the root is not a ConstraintLayout, the cast throws ClassCastException. The arguments
        // go by position, so their order must match the constructor: blur, divider,
        // dots_indicator, ll_items, mb_continue, tv_desc, tv_title.
        return FragmentFormMeditationExperienceBinding(
            view as ConstraintLayout,
            dVBlur,
            dVDivider,
            dDotsIndicator,
            dLlItems,
            dMBContinue,
            dTVDesc,
            dTVTitle
        )
    }
}
