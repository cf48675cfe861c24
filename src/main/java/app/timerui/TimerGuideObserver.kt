/*
 * Handles two kinds of observed values for the timer guide screen, chosen by kind. Kind 0 receives
 * the listened history and copies it into the MeditationAdapter of each TimerGuideAdapter section.
 * Any other kind receives the favourite meditations. That path keeps guide.guideAdapter in step
 * with two sections at the head of guide.adapter: a header at position 0 and a TimerGuideAdapter
 * at 1. Both are added when favourites first appear and both are removed when the list empties;
 * otherwise the existing adapter's items are replaced. After each favourites update, the
 * highlighted row is realigned with the view model's selected meditation.
 */
package app.timerui

import androidx.lifecycle.Observer
import ru.garretia.talbenex.ui.main.timer.TimerHeaderAdapter
import androidx.recyclerview.widget.RecyclerView

import app.adapters.MeditationAdapter
import app.adapters.TimerGuideAdapter

import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import ru.garretia.talbenex.data.model.TimerHeader
import ru.garretia.talbenex.ui.main.timer.FragmentTimerGuide

class TimerGuideObserver(val guide: FragmentTimerGuide, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // kind is fixed at construction, so each instance handles one payload type. The unchecked
        // casts below throw ClassCastException if another type arrives.
        when (kind) {
            // Pushes the new history into every favourites section
            0 -> {
                o as List<ListenedHistoryItem>
                for (holder in guide.adapter.adapters) {
                    if (holder is TimerGuideAdapter) {
                        val adapter: MeditationAdapter = holder.adapter
                        adapter.history = o
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // Adds, updates or removes the favourites section
            else -> {
                o as List<MeditationModel>
                var guideAdapter = guide.guideAdapter
                val mainAdapter = guide.adapter
                // No favourites section exists yet.
                if (guideAdapter == null) {
                    if (o.isEmpty()) {
                        // With no favourites no section is built, but the list must still be
                        // attached once if the RecyclerView has no adapter yet.
                        if (guide.binding.recyclerView.adapter == null) {
                            FragmentTimerGuide.populateList(guide)
                        }
                        return
                    }

                    val header = TimerHeader(guide.getString(R.string.favourites))
                    val headerAdapter = TimerHeaderAdapter(header)
                    mainAdapter.addAdapter(0, headerAdapter)

                    // This cast requires the observed list to be an ArrayList. A missing queue
                    // value falls back to an empty list.
                    val array = o as ArrayList<MeditationModel>
                    val arrray2 = guide.viewModel.queueItems.value ?: listOf()
                    guideAdapter = MeditationAdapter(array, arrray2, guide)
                    guide.guideAdapter = guideAdapter

                    val timerGuideAdapter = TimerGuideAdapter(guideAdapter)
                    mainAdapter.addAdapter(1, timerGuideAdapter)
                    // The first time, populateList attaches the list. After that, the already
                    // attached main adapter is told that its contents changed.
                    if (guide.binding.recyclerView.adapter == null) {
                        FragmentTimerGuide.populateList(guide)
                    } else {
                        mainAdapter.notifyDataSetChanged()
                    }
                } else {
                    if (o.isEmpty()) {
                        // Removes the header and the favourites adapter
                        mainAdapter.removeAdapter(mainAdapter.adapters[0] as RecyclerView.Adapter<*>)
                        mainAdapter.removeAdapter(mainAdapter.adapters[0] as RecyclerView.Adapter<*>)
                        mainAdapter.notifyDataSetChanged()
                        // Clearing the reference lets the next non-empty list rebuild both
                        // sections.
                        guide.guideAdapter = null
                    } else if (guideAdapter != null) {
                        // The list is refilled in place, so the instance wrapped by
                        // TimerGuideAdapter stays the one shown.
                        guideAdapter.items.clear()
                        guideAdapter.items.addAll(o)
                        guideAdapter.notifyDataSetChanged()
                    }
                }

                val nextItem = guide.viewModel.selectedMeditation.value as MeditationModel?
                if (nextItem != null) {
                    guide.guideAdapter?.also {
                        val prevSelection = it.selectedPosition
                        // For example, if the selected meditation moves from position 2 to
                        // position 0 after the update, rows 2 and 0 are both redrawn. If the
                        // position is unchanged, no rows are redrawn.
                        it.selectedPosition = it.items.indexOf(nextItem)
                        if (prevSelection != it.selectedPosition) {
                            it.notifyItemChanged(prevSelection)
                            it.notifyItemChanged(it.selectedPosition)
                        }
                    }
                }
            }
        }
    }
}
