/*
 * Observes fragment state, with the type code choosing the reaction. Types 0 and 1 both refresh
 * settings. Any other type treats the value as the favourites list and keeps a header adapter and
 * a mantras adapter in sync at positions 0 and 1 of the fragment's concatAdapter. The fragment's
 * mantrasAdapter field records whether that section is present, and each branch updates it along
 * with the adapters.
 */
package app.timerui

import androidx.lifecycle.Observer
import ru.garretia.talbenex.ui.main.timer.TimerHeaderAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MantrasAdapter
import app.adapters.TimerBackgroundAdapter
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.TimerHeader
import ru.garretia.talbenex.ui.main.timer.FragmentTimerBackground

class TimerStateObserver(fragment: FragmentTimerBackground, type: Int) : Observer<Any?> {

    val type = type

    val fragment = fragment

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> FragmentTimerBackground.refreshSettings(fragment)
            1 -> FragmentTimerBackground.refreshSettings(fragment)
            else -> {
                val concatAdapter = fragment.concatAdapter
                // A null or non-list value throws here.
                val listAdapter = value as List<*>

                if (fragment.mantrasAdapter == null) {
                    // The header and mantras adapters go in ahead of anything already in the
                    // concatAdapter, so favourites always come first.
                    if (listAdapter.isNotEmpty()) {
                        concatAdapter.addAdapter(0, TimerHeaderAdapter(TimerHeader(fragment.getString(R.string.favourites))))
                        fragment.mantrasAdapter = MantrasAdapter(listAdapter as ArrayList<MantraModel>, fragment)
                        concatAdapter.addAdapter(1, TimerBackgroundAdapter(fragment.mantrasAdapter!!))

                        // A null list adapter means setupList has not run yet. Otherwise the
                        // already-attached concatAdapter only needs a refresh.
                        if (fragment.binding.list.adapter == null) {
                            FragmentTimerBackground.setupList(fragment)
                        } else {
                            concatAdapter.notifyDataSetChanged()
                        }
                    } else {
                        if (fragment.binding.list.adapter == null) {
                            FragmentTimerBackground.setupList(fragment)
                        }
                    }
                } else {
                    if (listAdapter.isEmpty()) {
                        // Both removals use index 0 because removing the header shifts the mantras
                        // adapter down to 0. This relies on those two being the first entries.
                        concatAdapter.removeAdapter(concatAdapter.adapters[0] as RecyclerView.Adapter<*>)
                        concatAdapter.removeAdapter(concatAdapter.adapters[0] as RecyclerView.Adapter<*>)
                        concatAdapter.notifyDataSetChanged()
                        fragment.mantrasAdapter = null
                    } else {
                        fragment.mantrasAdapter?.run {
                            // Replaces the contents in place, keeping the same adapters. For
                            // example, a list that goes from 3 items to 2 keeps its header and
                            // shows the 2 new items.
                            mantras.clear()
                            mantras.addAll(listAdapter as Collection<MantraModel>)

                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

}
