/*
 * Builds a FragmentPlayerBinding from an inflated player layout by looking up each required child
 * view by ID and failing fast when one is absent. The object is a function of type (View) ->
 * FragmentPlayerBinding, so it can be passed where such a function is expected. The lookups run in
 * a fixed order and stop at the first missing view, whose resource name is put in the thrown
 * exception.
 */
package app.talbenex.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.FragmentPlayerBinding
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.FingerView
import ru.garretia.talbenex.views.base.blurview.BlurView

/**
 * Has no fields, so each call builds a new binding and keeps no reference to the view afterwards.
 */
object PlayerBindingFunction : (View) -> FragmentPlayerBinding {
    /**
     * p0 must be the root of the player layout itself, because it is also cast to ConstraintLayout
     * and used as the binding root.
     */
    override fun invoke(p0: View): FragmentPlayerBinding {
        // missingId is reassigned before each lookup so the shared error message names the ID that
        // just failed; for example, if R.id.seekbar is absent, the message carries that resource's
        // name and no later views are looked up.
        var missingId: Int = R.id.background
        // findChildViewById searches the children of p0, not p0 itself, and returns null when no
        // child has the ID.
        val background: ImageView = ViewBindings.findChildViewById<ImageView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.blurView
        val blurView: BlurView = ViewBindings.findChildViewById<BlurView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        // The root is cast, not looked up, so a root of another type throws ClassCastException
        // instead of NullPointerException; this happens only after background and blurView have
        // been found.
        val root: ConstraintLayout = p0 as ConstraintLayout
        missingId = R.id.duration
        val duration: TextView = ViewBindings.findChildViewById<TextView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.durationLeft
        val durationLeft: TextView = ViewBindings.findChildViewById<TextView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.fingerBarGuideText
        val fingerBarGuideText: TextView = ViewBindings.findChildViewById<TextView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.fingerBarView
        val fingerBarView: CornerView = ViewBindings.findChildViewById<CornerView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.fingerView
        val fingerView: FingerView = ViewBindings.findChildViewById<FingerView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.loudIcon
        val loudIcon: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.photoBackground
        val photoBackground: View = ViewBindings.findChildViewById<View>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.playPauseButton
        val playPauseButton: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.preview
        val preview: ImageView = ViewBindings.findChildViewById<ImageView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.seekbar
        val seekbar: AppCompatSeekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.silentIcon
        val silentIcon: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.title
        val title: TextView = ViewBindings.findChildViewById<TextView>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        missingId = R.id.volumeBar
        val volumeBar: AppCompatSeekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(p0, missingId)
            ?: throw NullPointerException("Missing required view with ID: " + p0.getResources().getResourceName(missingId))
        // Arguments are positional and must follow the constructor's order; swapping two views of
        // the same type, such as duration and title, would still compile.
        return FragmentPlayerBinding(background, blurView, root, duration, durationLeft,
            fingerView, playPauseButton, preview, seekbar, title, volumeBar)
    }
}
