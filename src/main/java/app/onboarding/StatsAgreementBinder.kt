/*
 * Builds a CornerCardBinding for the stats agreement layout. It looks up container, iv_icon,
 * mb_continue, tv_desc, tv_desc_2 and tv_title in that order with ViewFinder.findChildView and
 * casts each to its widget type. The first missing id aborts with a NullPointerException naming
 * that id's resource, and a wrong class throws ClassCastException. The binding is built from the
 * container, the continue button and the second description.
 */
package app.onboarding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CornerCardBinding
import app.util.ViewFinder
import functions.FunctionReferenceBase as FunctionReferenceImpl
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.CornerView

object StatsAgreementBinder : FunctionReferenceImpl(1, CornerCardBinding::class.java, "bind", "bind(Landroid/view/View;)Lru/garretia/talbenex/databinding/FragmentStatsAgreementBinding;", 0), (View) -> CornerCardBinding {
    /**
     * p0 must contain all six ids and itself be a ConstraintLayout; the binding comes back only
     * when every check passes.
     */
    override fun invoke(p0: View): CornerCardBinding {
        // Id of the view that was not found
        var i = 0
        // view and root inside the nested let blocks are both p0; the nesting only scopes the
        // lookups.
        val container = p0.let { view ->
            val cornerView = view.let {
                val found = ViewFinder.findChildView(view, R.id.container)
                // Storing the id only on null means i names the missing view when the throw below
                // builds its message, for example "Missing required view with ID:
                // <package>:id/container".
                if (found == null) {
                    i = R.id.container
                    return@let null
                }
                // container must be the custom CornerView, not just any layout.
                found as CornerView
            } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
            view.let { root ->
                val iconView = root.let {
                    val found = ViewFinder.findChildView(root, R.id.iv_icon)
                    if (found == null) {
                        i = R.id.iv_icon
                        return@let null
                    }
                    found as ImageView
                } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
                val materialButton = root.let {
                    val found = ViewFinder.findChildView(root, R.id.mb_continue)
                    if (found == null) {
                        i = R.id.mb_continue
                        return@let null
                    }
                    found as Button
                } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
                // This TextView is not stored, yet a missing or wrongly typed tv_desc still aborts
                // the bind here.
                root.let {
                    val found = ViewFinder.findChildView(root, R.id.tv_desc)
                    if (found == null) {
                        i = R.id.tv_desc
                        return@let null
                    }
                    found as TextView
                } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
                val secondDescription = root.let {
                    val found = ViewFinder.findChildView(root, R.id.tv_desc_2)
                    if (found == null) {
                        i = R.id.tv_desc_2
                        return@let null
                    }
                    found as TextView
                } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
                root.let {
                    val found = ViewFinder.findChildView(root, R.id.tv_title)
                    if (found == null) {
                        i = R.id.tv_title
                        return@let null
                    }
                    found as TextView
                } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
                val rootView = p0 as ConstraintLayout
                // Since let is inline, this return exits invoke itself with the binding, whose
                // arguments must follow the constructor's parameter order.
                return CornerCardBinding(cornerView, materialButton, secondDescription)
            }
        }
        return container
    }
}
