/*
 * Binds a settings-list dialog view. It requires blurView, content and list among the given view's
 * children and returns a DialogSettingsListBinding built from blurView and list; otherwise it
 * throws, naming the first missing id.
 */
package app.dialogs

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import functions.FunctionReferenceBase
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.DialogSettingsListBinding
import ru.garretia.talbenex.views.BlurDialog
import androidx.viewbinding.ViewBindings

/**
 * Unlike the other binding factories here, its function type returns the binding type itself
 * rather than Any?, so callers get the binding without a cast.
 */
object SettingsListBindingFactory : FunctionReferenceBase(
    1,
    DialogSettingsListBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lru/garretia/talbenex/databinding/DialogSettingsListBinding;",
    0
), (View) -> DialogSettingsListBinding {

    override fun invoke(p0: View): DialogSettingsListBinding {
        var id = R.id.blurView
        val blurView = ViewBindings.findChildViewById<View>(p0, id) as BlurDialog?
        if (blurView != null) {
            id = R.id.content
            // content is only checked for presence and is not kept in the binding.
            if ((ViewBindings.findChildViewById<View>(p0, id) as ConstraintLayout?) != null) {
                id = R.id.list
                val list = ViewBindings.findChildViewById<View>(p0, id) as RecyclerView?
                if (list != null) {
                    val rootView = p0 as NestedScrollView
                    return DialogSettingsListBinding(blurView, list)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id))
    }
}
