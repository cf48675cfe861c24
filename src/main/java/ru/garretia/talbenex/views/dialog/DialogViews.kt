package ru.garretia.talbenex.views.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CornerDialogBinding
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.BindingViews
import ru.garretia.talbenex.views.BlurDialog
import ru.garretia.talbenex.views.BreathLineView
import ru.garretia.talbenex.views.CornerView
import android.widget.TextView

/**
 * The settings dialog's layout (corner_dialog) bound as CornerDialogBinding state 0.
 */
fun inflateCornerDialog(inflater: LayoutInflater): CornerDialogBinding {
    val root = inflater.inflate(R.layout.corner_dialog, null, false)
    val views = BindingViews.require(root, intArrayOf(R.id.blurView, R.id.list, R.id.title))
    return CornerDialogBinding(root as CornerView, views[0] as BlurDialog, views[1] as RecyclerView, views[2] as TextView)
}

/** State 0's list of settings rows. */
val CornerDialogBinding.list: RecyclerView get() = listView as RecyclerView

/** State 0's blurred background. */
val CornerDialogBinding.blurView: BlurDialog get() = dialogView as BlurDialog

/**
 * Blurs the given root (the activity's decor view) into this view (BlurDialog.applyBlurTo).
 */
fun BlurDialog.setupWith(rootView: View) = applyBlurTo(rootView)

/**
 * Whether the breathing line animates (BreathLineView.running).
 */
var BreathLineView.isAnimating: Boolean
    get() = running
    set(value) {
        running = value
    }
