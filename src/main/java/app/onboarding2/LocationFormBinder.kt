/*
 * Builds a FragmentFormLocationBinding from an inflated layout root. Each required child is looked
 * up by ID in a fixed order, and the kept views are passed to the binding's constructor with the
 * root cast to ConstraintLayout. The first missing ID stops the bind with a NullPointerException
 * that names that resource, so no partial binding is returned.
 */
package app.onboarding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.FragmentFormLocationBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.DotsIndicatorView
import ru.garretia.talbenex.views.base.blurview.BlurView

object LocationFormBinder : (View) -> FragmentFormLocationBinding {
    override fun invoke(view: View): FragmentFormLocationBinding {
            var id = R.id.blur
            val blur = findRequiredView<BlurView>(view, id)
            id = R.id.cl_container
            // The container, corner view, dots indicator and guidelines only need to be present.
            // The binding keeps the root, blur, divider, icon, continue button and three texts.
            findRequiredView<ConstraintLayout>(view, id)
            id = R.id.cv_container
            findRequiredView<CornerView>(view, id)
            id = R.id.divider
            val divider = findRequiredView<ImageView>(view, id)
            id = R.id.dots_indicator
            findRequiredView<DotsIndicatorView>(view, id)
            id = R.id.gl_end
            findRequiredView<Guideline>(view, id)
            id = R.id.gl_start
            findRequiredView<Guideline>(view, id)
            id = R.id.iv_icon
            // The icon is looked up as a ShapeableImageView, unlike the plain ImageView asked for
            // on the app-goals form.
            val ivIcon = findRequiredView<ShapeableImageView>(view, id)
            id = R.id.mb_continue
            val mbContinue = findRequiredView<MaterialButton>(view, id)
            id = R.id.tv_desc_1
            val tvDesc1 = findRequiredView<TextView>(view, id)
            id = R.id.tv_desc_2
            val tvDesc2 = findRequiredView<TextView>(view, id)
            id = R.id.tv_title
            val tvTitle = findRequiredView<TextView>(view, id)
            return FragmentFormLocationBinding(
                view as ConstraintLayout, blur, divider,
                ivIcon, mbContinue, tvDesc1, tvDesc2,
                tvTitle
            )
    }

    // Looks up a child view and fails with the resource name when it is missing.
    private fun <T : View> findRequiredView(view: View, @IdRes id: Int): T {
        // view.resources!! throws a NullPointerException of its own if the view has no resources,
        // before the message is built.
        return ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources!!.getResourceName(id)
                )
            )
    }
}
