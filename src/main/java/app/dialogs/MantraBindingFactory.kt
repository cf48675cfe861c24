/*
 * Builds a MantraBinding from an inflated view by finding each required child by resource ID in a
 * fixed order. Each lookup is nested inside the previous one's null check, and id is updated just
 * before each lookup, so the first missing child determines the exception message. A binding is
 * returned only when the root is a NestedScrollView. It works the same way as
 * ExerciseBindingFactory, with the mantra layout's IDs and child types.
 */
package app.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import binding.MantraBinding
import com.google.android.material.button.MaterialButton
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.BlurDialog
import androidx.viewbinding.ViewBindings

object MantraBindingFactory : (View) -> MantraBinding {
    override fun invoke(view: View): MantraBinding {
        var id = R.id.blurView
        // A found view that is not a BlurDialog throws ClassCastException at this cast instead of
        // leading to the missing-view exception.
        val blurView = ViewBindings.findChildViewById<View>(view, R.id.blurView) as BlurDialog?
        if (blurView != null) {
            id = R.id.breathLine
            val breathLine: View? = ViewBindings.findChildViewById(view, R.id.breathLine)
            if (breathLine != null) {
                id = R.id.circle
                val circle = ViewBindings.findChildViewById<View>(view, R.id.circle) as ImageView?
                if (circle != null) {
                    id = R.id.content
                    // content must exist and be a ConstraintLayout for construction to continue.
                    val content = ViewBindings.findChildViewById<View>(view, R.id.content) as ConstraintLayout?
                    if (content != null) {
                        id = R.id.mantraDescription
                        val mantraDescription = ViewBindings.findChildViewById<View>(view, R.id.mantraDescription) as TextView?
                        if (mantraDescription != null) {
                            id = R.id.mantraDownloadButton
                            val mantraDownloadButton = ViewBindings.findChildViewById<View>(view, R.id.mantraDownloadButton) as MaterialButton?
                            if (mantraDownloadButton != null) {
                                id = R.id.mantraFavouriteButton
                                val mantraFavouriteButton = ViewBindings.findChildViewById<View>(view, R.id.mantraFavouriteButton) as MaterialButton?
                                if (mantraFavouriteButton != null) {
                                    id = R.id.mantraPreview
                                    val mantraPreview = ViewBindings.findChildViewById<View>(view, R.id.mantraPreview) as ImageView?
                                    if (mantraPreview != null) {
                                        id = R.id.mantraStartButton
                                        val mantraStartButton = ViewBindings.findChildViewById<View>(view, R.id.mantraStartButton) as MaterialButton?
                                        if (mantraStartButton != null) {
                                            id = R.id.mantraTitle
                                            val mantraTitle = ViewBindings.findChildViewById<View>(view, R.id.mantraTitle) as TextView?
                                            if (mantraTitle != null) {
                                                id = R.id.secondaryButtonsView
                                                // secondaryButtonsView must be a ConstraintLayout
                                                // Flow helper; if it or any earlier ID is absent, no
                                                // binding is built.
                                                val secondaryButtonsView = ViewBindings.findChildViewById<View>(view, R.id.secondaryButtonsView) as Flow?
                                                if (secondaryButtonsView != null) {
                                                    // Throws ClassCastException when the root is not a
                                                    // NestedScrollView.
                                                    view as NestedScrollView
                                                    // Every lookup above has succeeded by this point, so
                                                    // all arguments are non-null.
                                                    return MantraBinding(blurView, breathLine, mantraDescription, mantraDownloadButton, mantraFavouriteButton, mantraPreview, mantraStartButton, mantraTitle)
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
        // For example, if every ID through mantraTitle is found but secondaryButtonsView is not,
        // id holds R.id.secondaryButtonsView and the message names it by its full resource name.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
