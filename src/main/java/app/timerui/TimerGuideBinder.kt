/*
 * Binds the guide layout: the root must be a NestedScrollView, and its required RecyclerView list
 * is found by ID or a NullPointerException names the missing resource.
 */
package app.timerui

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentTimerGuideBinding

object TimerGuideBinder : (View) -> FragmentTimerGuideBinding {
  override fun invoke(p1: View): FragmentTimerGuideBinding {
    val view = (p1 as NestedScrollView)
    val id = R.id.list
    val list = ViewFinder.findChildView(p1, id) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    return FragmentTimerGuideBinding(list)
  }
}
