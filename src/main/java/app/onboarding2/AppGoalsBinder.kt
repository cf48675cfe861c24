/*
 * Builds a FragmentFormAppGoalsBinding from an inflated layout root. Each required child is looked
 * up by ID in a fixed order. The views the binding holds are then handed to its constructor,
 * together with the root cast to ConstraintLayout. The first missing ID stops the bind with a
 * NullPointerException naming that resource.
 */
package app.onboarding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.FragmentFormAppGoalsBinding
import com.google.android.material.button.MaterialButton
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.DotsIndicatorView
import ru.garretia.talbenex.views.base.blurview.BlurView

object AppGoalsBinder : (View) -> FragmentFormAppGoalsBinding {
    override fun invoke(view: View): FragmentFormAppGoalsBinding {
            var id = R.id.blur
            val blur = findRequiredView<BlurView>(view, id)
            id = R.id.cl_container
            // The container, corner view, dots indicator and both guidelines are checked for
            // presence only, and their results are dropped. The binding keeps nine views: the
            // root, blur, two dividers, icon, continue button and three texts.
            findRequiredView<ConstraintLayout>(view, id)
            id = R.id.cv_container
            findRequiredView<CornerView>(view, id)
            id = R.id.divider
            val divider = findRequiredView<ImageView>(view, id)
            id = R.id.divider_2
            // divider_2 is asked for as a plain View, so any view class satisfies it.
            val divider2 = findRequiredView<View>(view, id)
            id = R.id.dots_indicator
            findRequiredView<DotsIndicatorView>(view, id)
            id = R.id.gl_end
            findRequiredView<Guideline>(view, id)
            id = R.id.gl_start
            findRequiredView<Guideline>(view, id)
            id = R.id.iv_icon
            val ivIcon = findRequiredView<ImageView>(view, id)
            id = R.id.mb_continue
            val mbContinue = findRequiredView<MaterialButton>(view, id)
            id = R.id.tv_desc_1
            val tvDesc1 = findRequiredView<TextView>(view, id)
            id = R.id.tv_desc_2
            val tvDesc2 = findRequiredView<TextView>(view, id)
            id = R.id.tv_title
            val tvTitle = findRequiredView<TextView>(view, id)
            return FragmentFormAppGoalsBinding(
                view as ConstraintLayout, blur, divider, divider2,
                ivIcon, mbContinue, tvDesc1,
                tvDesc2, tvTitle
            )
    }

    // Looks up a child view and fails with the resource name when it is missing.
    private fun <T : View> findRequiredView(view: View, @IdRes id: Int): T {
        // getResourceName turns the numeric ID into its full resource name for the message. If the
        // ID has no resource entry, that call throws Resources.NotFoundException instead.
        return ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources!!.getResourceName(id)
                )
            )
    }
}
