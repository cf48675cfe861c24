package app.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import functions.FunctionReferenceBase
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.DialogMeditationBinding
import ru.garretia.talbenex.views.BlurDialog
import viewlookup.ViewFinder

/**
 * Function reference (View) -> DialogMeditationBinding. The base arguments give the bind method's
 * name and JVM signature.
 */
object MeditationBindingFactory : FunctionReferenceBase(
    1,
    DialogMeditationBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lru/garretia/talbenex/databinding/DialogMeditationBinding;",
    0
), (View) -> DialogMeditationBinding {

    /**
     * Views are looked up in a fixed order. The first missing one stops the lookup, and later
     * views are never checked.
     */
    override fun invoke(p0: View): DialogMeditationBinding {
        // id holds the view looked up last, for the error message
        var id = R.id.blurView
        val blurView = ViewFinder.findChildView(p0, id) as BlurDialog?
        if (blurView != null) {
            id = R.id.breathLine
            val breathLine = ViewFinder.findChildView(p0, id) as View?
            if (breathLine != null) {
                id = R.id.circle
                // circle must exist even though the binding does not receive it.
                if ((ViewFinder.findChildView(p0, id) as ImageView?) != null) {
                    id = R.id.meditationDescription
                    val meditationDescription = ViewFinder.findChildView(p0, id) as TextView?
                    if (meditationDescription != null) {
                        id = R.id.meditationDownloadButton
                        val meditationDownloadButton = ViewFinder.findChildView(p0, id) as MaterialButton?
                        if (meditationDownloadButton != null) {
                            id = R.id.meditationDuration
                            val meditationDuration = ViewFinder.findChildView(p0, id) as TextView?
                            if (meditationDuration != null) {
                                id = R.id.meditationFavouriteButton
                                val meditationFavouriteButton = ViewFinder.findChildView(p0, id) as MaterialButton?
                                if (meditationFavouriteButton != null) {
                                    id = R.id.meditationPreview
                                    val meditationPreview = ViewFinder.findChildView(p0, id) as ImageView?
                                    if (meditationPreview != null) {
                                        id = R.id.meditationStartButton
                                        val meditationStartButton = ViewFinder.findChildView(p0, id) as MaterialButton?
                                        if (meditationStartButton != null) {
                                            id = R.id.meditationTitle
                                            val meditationTitle = ViewFinder.findChildView(p0, id) as TextView?
                                            if (meditationTitle != null) {
                                                id = R.id.secondaryButtonsView
                                                // secondaryButtonsView is required in the same way
                                                // but is not passed on.
                                                if ((ViewFinder.findChildView(p0, id) as Flow?) != null) {
                                                    // The root must be a NestedScrollView, otherwise
                                                    // this throws ClassCastException. The cast value
                                                    // itself is not used.
                                                    val rootView = p0 as NestedScrollView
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
        // Reached only after a lookup returned null. At that point id still names the view that
        // was missing.
        throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id))
    }
}
