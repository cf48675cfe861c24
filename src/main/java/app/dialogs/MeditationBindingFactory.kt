/*
 * Builds a DialogMeditationBinding from an inflated meditation dialog view. It looks up each
 * required child in a fixed order and stops at the first one that is missing. The id variable
 * always holds the id looked up last, so the exception message can name the view that was missing.
 * The object is itself a one-argument function from View to binding, so it can be passed wherever
 * a binding function is expected.
 */
package app.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.DialogMeditationBinding
import ru.garretia.talbenex.views.BlurDialog
import androidx.viewbinding.ViewBindings

/**
 * The superclass arguments describe a one-argument reference to DialogMeditationBinding.bind,
 * including its JVM signature. Only invoke carries the logic.
 */
object MeditationBindingFactory : FunctionReferenceImpl(
    1,
    DialogMeditationBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lru/garretia/talbenex/databinding/DialogMeditationBinding;",
    0
), (View) -> Any? {

    /**
     * The nested checks mean a later lookup runs only when every earlier one succeeded. For
     * example, if blurView and breathLine are found but circle is not, id stays at R.id.circle and
     * the exception names that resource.
     */
    override fun invoke(p0: View): DialogMeditationBinding {
        // id holds the view looked up last, for the error message
        var id = R.id.blurView
        // If a view is found but has the wrong class, the cast throws ClassCastException instead
        // of the missing-view error.
        val blurView = ViewBindings.findChildViewById<View>(p0, id) as BlurDialog?
        if (blurView != null) {
            id = R.id.breathLine
            val breathLine = ViewBindings.findChildViewById<View>(p0, id) as View?
            if (breathLine != null) {
                id = R.id.circle
                // circle is only required to exist; it is not passed to the binding.
                if ((ViewBindings.findChildViewById<View>(p0, id) as ImageView?) != null) {
                    id = R.id.meditationDescription
                    val meditationDescription = ViewBindings.findChildViewById<View>(p0, id) as TextView?
                    if (meditationDescription != null) {
                        id = R.id.meditationDownloadButton
                        val meditationDownloadButton = ViewBindings.findChildViewById<View>(p0, id) as MaterialButton?
                        if (meditationDownloadButton != null) {
                            id = R.id.meditationDuration
                            val meditationDuration = ViewBindings.findChildViewById<View>(p0, id) as TextView?
                            if (meditationDuration != null) {
                                id = R.id.meditationFavouriteButton
                                val meditationFavouriteButton = ViewBindings.findChildViewById<View>(p0, id) as MaterialButton?
                                if (meditationFavouriteButton != null) {
                                    id = R.id.meditationPreview
                                    val meditationPreview = ViewBindings.findChildViewById<View>(p0, id) as ImageView?
                                    if (meditationPreview != null) {
                                        id = R.id.meditationStartButton
                                        val meditationStartButton = ViewBindings.findChildViewById<View>(p0, id) as MaterialButton?
                                        if (meditationStartButton != null) {
                                            id = R.id.meditationTitle
                                            val meditationTitle = ViewBindings.findChildViewById<View>(p0, id) as TextView?
                                            if (meditationTitle != null) {
                                                id = R.id.secondaryButtonsView
                                                // secondaryButtonsView is also only checked for
                                                // presence. Of the eleven views looked up, nine go
                                                // into the binding.
                                                if ((ViewBindings.findChildViewById<View>(p0, id) as Flow?) != null) {
                                                    // The root view must be a NestedScrollView, or this
                                                    // cast throws.
                                                    val rootView = p0 as NestedScrollView
                                                    // The arguments are positional, and several of them
                                                    // share a type (TextView, MaterialButton), so their
                                                    // order must follow the constructor's parameter
                                                    // order.
                                                    return DialogMeditationBinding(
                                                        blurView,
                                                        breathLine,
                                                        meditationDescription,
                                                        meditationDownloadButton,
                                                        meditationDuration,
                                                        meditationFavouriteButton,
                                                        meditationPreview,
                                                        meditationStartButton,
                                                        meditationTitle
                                                    )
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
        // This is reached only when a lookup returned null. getResourceName turns the numeric id
        // into its resource name, and it throws Resources.NotFoundException for an id that has no
        // resource.
        throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id))
    }
}
