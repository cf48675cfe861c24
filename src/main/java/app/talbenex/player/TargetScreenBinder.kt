/*
 * Builds a FragmentTargetBinding from an inflated root view by finding required child views in a
 * fixed order. A variable records the id of each lookup as it goes. If any lookup fails, the
 * method stops and throws with that view's resource name. Only when every view is found does it
 * build the binding, passing it the root cast to NestedScrollView and a subset of the children.
 * The other lookups only check that the views exist.
 */
package app.talbenex.player

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import functions.FunctionReferenceBase as FunctionReferenceImpl

import ru.garretia.talbenex.R
import app.binding.FragmentTargetBinding
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.FingerView

/**
 * Acts as a one-argument function reference to FragmentTargetBinding.bind, so it can be passed
 * wherever a (View) -> FragmentTargetBinding is expected. The constructor arguments give the
 * arity, the owner class, the name and the JVM signature.
 */
object TargetScreenBinder : FunctionReferenceImpl(
    1,
    FragmentTargetBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lru/garretia/talbenex/databinding/FragmentTargetBinding;",
    0
), (View) -> FragmentTargetBinding {
    /**
     * Returns only from inside the run block. Every other path ends in the exception at the
     * bottom.
     */
    override fun invoke(rootView: View): FragmentTargetBinding {
        // Id of the view looked up last; reported when that view is missing
        var id = R.id.background0
        // A failed lookup leaves the block through return@run. This skips the binding and falls
        // through to the error, so the first missing view ends the search.
        run {
            val background0 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.background1
            // This result is discarded. The lookup only makes background1 required, so a layout
            // without it fails to bind. The same holds for each lookup below whose result isn't
            // stored.
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.breathLine
            ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.circle
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.cloud1
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.cloud2
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            // The root is cast, not looked up. A root that is not a NestedScrollView throws
            // ClassCastException, not the missing-view error.
            val scrollView = rootView as NestedScrollView
            id = R.id.fingerBarView
            ViewBindings.findChildViewById<CornerView>(rootView, id) ?: return@run
            id = R.id.fingerView
            val fingerView = ViewBindings.findChildViewById<FingerView>(rootView, id) ?: return@run
            id = R.id.infoView
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.moon
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.motionLayout
            val motionLayout = ViewBindings.findChildViewById<MotionLayout>(rootView, id) ?: return@run
            id = R.id.motionLayout2
            ViewBindings.findChildViewById<MotionLayout>(rootView, id) ?: return@run
            id = R.id.sun
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.targetInfoCornerView
            ViewBindings.findChildViewById<CornerView>(rootView, id) ?: return@run
            id = R.id.targetInfoSourceText
            val targetInfoSourceText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.targetInfoText1
            val targetInfoText1 = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.targetInfoText2
            val targetInfoText2 = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.targetInfoText3
            val targetInfoText3 = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.targetInfoTextTop
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.targetInfoView
            val targetInfoView = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.targetNextButton
            val targetNextButton = ViewBindings.findChildViewById<Button>(rootView, id) ?: return@run
            id = R.id.targetTextTop
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            // Only the ten views kept in vals reach the binding, in this argument order.
            return FragmentTargetBinding(
                background0,
                scrollView,
                fingerView,
                motionLayout,
                targetInfoSourceText,
                targetInfoText1,
                targetInfoText2,
                targetInfoText3,
                targetInfoView,
                targetNextButton
            )
        }
        // If, for example, cloud1 is absent, id is still R.id.cloud1 here, so the message names
        // that resource.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
