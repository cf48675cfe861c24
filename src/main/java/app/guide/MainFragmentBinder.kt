/*
 * Builds the main screen's view binding by hand from an inflated view, looking up each required
 * child by ID and throwing as soon as one is absent. Both the class and its companion are
 * functions from View to binding, so either can be passed as the factory. The companion delegates
 * to a fresh instance on each call.
 */
package app.guide

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import ru.garretia.talbenex.databinding.FragmentMainBinding as MainFragmentBinding

import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.FingerView
import ru.garretia.talbenex.views.base.blurview.BlurView

class MainFragmentBinder : (View) -> MainFragmentBinding {
    // FragmentMain passes the class name itself as the binding factory.
    companion object : (View) -> MainFragmentBinding {
        override fun invoke(p0: View): MainFragmentBinding = MainFragmentBinder().invoke(p0)
    }

    override fun invoke(p0: View): MainFragmentBinding {
        val view = p0
        // id always holds the last ID looked up, so when a lookup returns null the error below
        // names that view. For example, if the icon is found but the blur view is not, the message
        // names the blur view.
        var id = R.id.appIcon
        val appIcon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (appIcon != null) {
            id = R.id.blurView
            val blurView = ViewBindings.findChildViewById<BlurView>(view, id)
            if (blurView != null) {
                // The root view must be the scroll container
                val mainScrollview = view as NestedScrollView
                id = R.id.fingerBarView
                val fingerBarView = ViewBindings.findChildViewById<CornerView>(view, id)
                if (fingerBarView != null) {
                    id = R.id.fingerView
                    val fingerView = ViewBindings.findChildViewById<FingerView>(view, id)
                    if (fingerView != null) {
                        id = R.id.list
                        val list = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (list != null) {
                            id = R.id.overlayView
                            val overlayView = ViewBindings.findChildViewById<LinearLayout>(view, id)
                            if (overlayView != null) {
                                id = R.id.quoteAuthor
                                val quoteAuthor = ViewBindings.findChildViewById<TextView>(view, id)
                                if (quoteAuthor != null) {
                                    id = R.id.quoteTitle
                                    val quoteTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (quoteTitle != null) {
                                        // Arguments follow the binding constructor's order: the
                                        // root first, then the children in the order they were
                                        // looked up above.
                                        return MainFragmentBinding(mainScrollview, appIcon, blurView, fingerBarView, fingerView, list, overlayView, quoteAuthor, quoteTitle)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing ID, and that name
        // goes into the exception message.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
