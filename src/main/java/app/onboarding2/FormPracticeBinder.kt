/*
 * Turns an inflated practice-form layout into a FragmentFormPracticeBinding by looking up eleven
 * child views under the given root, in a fixed order. The lookups for cv_container,
 * dots_indicator, gl_end and gl_start only prove that those views exist; their results are dropped
 * and not passed on. The root must itself be a ConstraintLayout, or the final cast throws
 * ClassCastException. The binding receives the root plus seven children positionally, so the
 * argument order must keep matching its constructor parameters.
 */
package app.onboarding2

import android.view.View
import app.onboarding2.binders.FormPracticeBinder
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import ru.garretia.talbenex.R
import app.binding.FragmentFormPracticeBinding
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.DotsIndicatorView
import ru.garretia.talbenex.views.base.blurview.BlurView


// Every child view must be present; the first missing one is reported by its resource name.
internal val FormPracticeBinder: FormPracticeBinder
    get() = { view ->
        val blur = ViewBindings.findChildViewById<BlurView>(view, R.id.blur)
            ?: throw missingView(view, R.id.blur)
        val clContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_container)
            ?: throw missingView(view, R.id.cl_container)
        ViewBindings.findChildViewById<CornerView>(view, R.id.cv_container)
            ?: throw missingView(view, R.id.cv_container)
        val divider = ViewBindings.findChildViewById<ImageView>(view, R.id.divider)
            ?: throw missingView(view, R.id.divider)
        ViewBindings.findChildViewById<DotsIndicatorView>(view, R.id.dots_indicator)
            ?: throw missingView(view, R.id.dots_indicator)
        val flow = ViewBindings.findChildViewById<Flow>(view, R.id.flow)
            ?: throw missingView(view, R.id.flow)
        ViewBindings.findChildViewById<Guideline>(view, R.id.gl_end)
            ?: throw missingView(view, R.id.gl_end)
        ViewBindings.findChildViewById<Guideline>(view, R.id.gl_start)
            ?: throw missingView(view, R.id.gl_start)
        val mbContinue = ViewBindings.findChildViewById<MaterialButton>(view, R.id.mb_continue)
            ?: throw missingView(view, R.id.mb_continue)
        val tvDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_desc)
            ?: throw missingView(view, R.id.tv_desc)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw missingView(view, R.id.tv_title)
        FragmentFormPracticeBinding(
            view as ConstraintLayout, blur, clContainer, divider, flow, mbContinue, tvDesc, tvTitle)
    }

/**
 * Builds the exception for an absent view but does not throw it; each caller throws it on the
 * right of the elvis. getResourceName turns the integer id into its package:type/entry name for
 * the message. Being private, this copy is visible only in this file, so every binder file carries
 * its own.
 */
private fun missingView(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
