/*
 * Turns an inflated timer-background layout into a FragmentTimerBackgroundBinding. It looks up
 * nine required children by ID, one at a time, and hands them to the binding constructor in a
 * fixed order. The root must be a NestedScrollView. A missing child stops the lookup with a
 * NullPointerException that names the resource of the failing ID.
 */
package app.timerui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentTimerBackgroundBinding

object TimerBackgroundBinder : (View) -> FragmentTimerBackgroundBinding {
  override fun invoke(p1: View): FragmentTimerBackgroundBinding {
    // id is reassigned before each lookup so the exception message always names the ID that just
    // failed.
    var id : Int
    id = R.id.addButton
    // This lookup runs before the root cast, so a missing button is reported even when the root
    // has the wrong type.
    val addButton = ViewFinder.findChildView(p1, id) as Button? ?: throw NullPointerException("Missing required view with ID: ".plus(p1.resources.getResourceName(id)))
    // Throws ClassCastException unless the root is a NestedScrollView. The result is used only for
    // its resources.
    val view = (p1 as NestedScrollView)
    id = R.id.duration
    val duration = ViewFinder.findChildView(p1, id) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    id = R.id.durationTitle
    val durationTitle = ViewFinder.findChildView(p1, id) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    id = R.id.durationView
    // durationView, guideNoviceView and metronomeView stay plain View. The typed lookups use "as
    // X?", which lets null through to the elvis branch but throws ClassCastException for a view of
    // another type.
    val durationView = ViewFinder.findChildView(p1, id) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    id = R.id.guideNoviceView
    val guideNoviceView = ViewFinder.findChildView(p1, id) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    id = R.id.list
    val list2 = ViewFinder.findChildView(p1, id) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    id = R.id.metronomeTitle
    val metronomeTitle = ViewFinder.findChildView(p1, id) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    id = R.id.metronomeValue
    val metronomeValue = ViewFinder.findChildView(p1, id) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    id = R.id.metronomeView
    val metronomeView = ViewFinder.findChildView(p1, id) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    // Arguments are positional, so their order must match the binding constructor's parameters.
    return FragmentTimerBackgroundBinding(addButton, duration, durationTitle, durationView, guideNoviceView, list2, metronomeTitle, metronomeValue, metronomeView)
  }
}
