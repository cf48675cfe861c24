/*
 * Builds an ExerciseBinding from an inflated view by looking up each required child by resource
 * ID, one after another, and returns the binding only when every lookup succeeds. The local id is
 * reassigned before each lookup, so when a child is absent the nested checks fall through to the
 * single throw with id still naming that child. A binding is returned only when the root is a
 * NestedScrollView. As an object implementing (View) -> ExerciseBinding, it can be passed wherever
 * a function from a view to this binding is expected.
 */
package app.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import binding.ExerciseBinding
import com.google.android.material.button.MaterialButton
import com.willy.ratingbar.BaseRatingBar
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.BlurDialog
import androidx.viewbinding.ViewBindings

/**
 * Stateless singleton, so one instance can serve every inflation.
 */
object ExerciseBindingFactory : (View) -> ExerciseBinding {
    override fun invoke(view: View): ExerciseBinding {
        // Starts at the first ID checked; each later step overwrites it just before its own
        // lookup, so it always holds the ID of the lookup that ran last.
        var id = R.id.blurView
        // findChildViewById searches the view's children and their subtrees for the ID and yields
        // null when none matches; the nullable cast keeps that null, while a match of another type
        // throws ClassCastException here rather than reaching the throw at the end.
        val blurView = ViewBindings.findChildViewById<View>(view, R.id.blurView) as BlurDialog?
        if (blurView != null) {
            id = R.id.breathLine
            // No cast here, so any View type is accepted for this entry.
            val breathLine: View? = ViewBindings.findChildViewById(view, R.id.breathLine)
            if (breathLine != null) {
                id = R.id.circle
                val circle = ViewBindings.findChildViewById<View>(view, R.id.circle) as ImageView?
                if (circle != null) {
                    id = R.id.exerciseDescription
                    val exerciseDescription = ViewBindings.findChildViewById<View>(view, R.id.exerciseDescription) as TextView?
                    if (exerciseDescription != null) {
                        id = R.id.exerciseDuration
                        val exerciseDuration = ViewBindings.findChildViewById<View>(view, R.id.exerciseDuration) as TextView?
                        if (exerciseDuration != null) {
                            id = R.id.exerciseDurationTitle
                            val exerciseDurationTitle = ViewBindings.findChildViewById<View>(view, R.id.exerciseDurationTitle) as TextView?
                            if (exerciseDurationTitle != null) {
                                id = R.id.exerciseDurationView
                                val exerciseDurationView: View? = ViewBindings.findChildViewById(view, R.id.exerciseDurationView)
                                if (exerciseDurationView != null) {
                                    id = R.id.exerciseLevel
                                    val exerciseLevel = ViewBindings.findChildViewById<View>(view, R.id.exerciseLevel) as TextView?
                                    if (exerciseLevel != null) {
                                        id = R.id.exerciseLevelTitle
                                        val exerciseLevelTitle = ViewBindings.findChildViewById<View>(view, R.id.exerciseLevelTitle) as TextView?
                                        if (exerciseLevelTitle != null) {
                                            id = R.id.exerciseLevelView
                                            val exerciseLevelView: View? = ViewBindings.findChildViewById(view, R.id.exerciseLevelView)
                                            if (exerciseLevelView != null) {
                                                id = R.id.exercisePreview
                                                val exercisePreview = ViewBindings.findChildViewById<View>(view, R.id.exercisePreview) as ImageView?
                                                if (exercisePreview != null) {
                                                    id = R.id.exerciseRatingBar
                                                    val exerciseRatingBar = ViewBindings.findChildViewById<View>(view, R.id.exerciseRatingBar) as BaseRatingBar?
                                                    if (exerciseRatingBar != null) {
                                                        id = R.id.exerciseStartButton
                                                        val exerciseStartButton = ViewBindings.findChildViewById<View>(view, R.id.exerciseStartButton) as MaterialButton?
                                                        if (exerciseStartButton != null) {
                                                            id = R.id.exerciseTitle
                                                            val exerciseTitle = ViewBindings.findChildViewById<View>(view, R.id.exerciseTitle) as TextView?
                                                            if (exerciseTitle != null) {
                                                                // A bare cast: it throws ClassCastException when the
                                                                // root is not a NestedScrollView, so a binding is
                                                                // only returned for that root type.
                                                                view as NestedScrollView
                                                                // Reached only after every lookup above returned a
                                                                // view, so all arguments are non-null; they are
                                                                // passed by position and must follow the
                                                                // ExerciseBinding constructor's parameter order.
                                                                return ExerciseBinding(blurView, breathLine, exerciseDescription, exerciseDuration, exerciseDurationView, exerciseLevel, exerciseLevelView, exercisePreview, exerciseStartButton, exerciseTitle)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if blurView and breathLine are found
        // but circle is not, id was last set to R.id.circle and getResourceName puts that
        // resource's full name into the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
