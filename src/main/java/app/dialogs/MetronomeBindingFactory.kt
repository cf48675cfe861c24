/*
 * Builds a DialogMetronomeBinding from an inflated metronome dialog view. It looks up the required
 * children in order and, if any is absent, throws an exception naming the resource of the first
 * missing one.
 */
package app.dialogs

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.DialogMetronomeBinding
import ru.garretia.talbenex.views.BlurDialog
import androidx.viewbinding.ViewBindings

object MetronomeBindingFactory : FunctionReferenceImpl(
    1,
    DialogMetronomeBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lru/garretia/talbenex/databinding/DialogMetronomeBinding;",
    0
), (View) -> Any? {

    /**
     * Five ids are checked: blurView, durationTitle, durationView, list and title. Only blurView,
     * durationView and list go into the binding; the two title views only need to exist.
     */
    override fun invoke(p0: View): DialogMetronomeBinding {
        var id = R.id.blurView
        val blurView = ViewBindings.findChildViewById<View>(p0, id) as BlurDialog?
        if (blurView != null) {
            id = R.id.durationTitle
            if ((ViewBindings.findChildViewById<View>(p0, id) as TextView?) != null) {
                id = R.id.durationView
                val durationView = ViewBindings.findChildViewById<View>(p0, id) as TextView?
                if (durationView != null) {
                    id = R.id.list
                    val list = ViewBindings.findChildViewById<View>(p0, id) as RecyclerView?
                    if (list != null) {
                        id = R.id.title
                        if ((ViewBindings.findChildViewById<View>(p0, id) as TextView?) != null) {
                            // The root view must be a NestedScrollView, or the cast throws.
                            val rootView = p0 as NestedScrollView
                            return DialogMetronomeBinding(blurView, durationView, list)
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first child that was missing.
        throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id))
    }
}
