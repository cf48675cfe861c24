/*
 * Creates the notification form binding from an inflated view by finding each required child by ID
 * and throwing a NullPointerException with the ID's resource name when one is missing. Lookups
 * happen in sequence, so only the first missing view is reported. Five of them serve only as
 * presence checks: cl_container, cv_container, dots_indicator and the two guidelines. The root
 * must be a ConstraintLayout, and the remaining views go to the binding constructor by position.
 */
package app.onboarding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import ru.garretia.talbenex.databinding.FragmentFormNotificationBinding
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.DotsIndicatorView
import ru.garretia.talbenex.views.base.blurview.BlurView

/**
 * A stateless singleton that maps a view to its binding and holds nothing between calls.
 */
object NotificationBinder :
    Function1<View, FragmentFormNotificationBinding> {

    override fun invoke(view: View): FragmentFormNotificationBinding {
        // Each lookup turns a null into an exception whose message ends with the ID's
        // package:id/name resource name, so a missing blur is reported by name, for example one
        // ending in id/blur.
        val dVBlur: BlurView =
            ViewBindings.findChildViewById<BlurView>(view, ru.garretia.talbenex.R.id.blur)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.blur)))
        // The container layout, the corner view, the dots indicator and both guidelines are looked
        // up but not stored; a layout lacking any of them still fails here.
        ViewBindings.findChildViewById<ConstraintLayout>(view, ru.garretia.talbenex.R.id.cl_container)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.cl_container)))
        ViewBindings.findChildViewById<CornerView>(view, ru.garretia.talbenex.R.id.cv_container)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.cv_container)))
        val dVDivider: ImageView =
            ViewBindings.findChildViewById<ImageView>(view, ru.garretia.talbenex.R.id.divider)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.divider)))
        ViewBindings.findChildViewById<DotsIndicatorView>(view, ru.garretia.talbenex.R.id.dots_indicator)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.dots_indicator)))
        ViewBindings.findChildViewById<Guideline>(view, ru.garretia.talbenex.R.id.gl_end)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.gl_end)))
        ViewBindings.findChildViewById<Guideline>(view, ru.garretia.talbenex.R.id.gl_start)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.gl_start)))
        // The icon must be a ShapeableImageView, as requested by this typed lookup.
        val dIvIcon: ShapeableImageView =
            ViewBindings.findChildViewById<ShapeableImageView>(view, ru.garretia.talbenex.R.id.iv_icon)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.iv_icon)))
        val dMBContinue: MaterialButton =
            ViewBindings.findChildViewById<MaterialButton>(view, ru.garretia.talbenex.R.id.mb_continue)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.mb_continue)))
        // The two description texts are looked up by separate IDs, tv_desc_1 and tv_desc_2.
        val dTVDesc1: TextView =
            ViewBindings.findChildViewById<TextView>(view, ru.garretia.talbenex.R.id.tv_desc_1)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.tv_desc_1)))
        val dTVDesc2: TextView =
            ViewBindings.findChildViewById<TextView>(view, ru.garretia.talbenex.R.id.tv_desc_2)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.tv_desc_2)))
        val dTVTitle: TextView =
            ViewBindings.findChildViewById<TextView>(view, ru.garretia.talbenex.R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(ru.garretia.talbenex.R.id.tv_title)))
        // The cast throws ClassCastException if the root is not a ConstraintLayout. The arguments
        // are positional: blur, divider, iv_icon, mb_continue, tv_desc_1, tv_desc_2, tv_title. The
        // three TextViews share a type, so swapping two of them would still compile but bind the
        // wrong text.
        return FragmentFormNotificationBinding(
            view as ConstraintLayout,
            dVBlur,
            dVDivider,
            dIvIcon,
            dMBContinue,
            dTVDesc1,
            dTVDesc2,
            dTVTitle
        )
    }
}
