/*
 * Shows the favourite meditations as a list grouped by section and lets the user pick one for the
 * timer. The list is a ConcatAdapter of header and TimerGuideAdapter children, which populateList
 * builds. updateSelection and highlightMeditation search those children to redraw rows. A tapped
 * meditation logs an Adjust event and opens MeditationMenuDialog. A saved meditation is stored in
 * the shared MainViewModel, and then the host TimerSelectorActivity sets its result and closes.
 * Content and queue loading start in onViewCreated, which also observes the queue and playback
 * state.
 */
package ru.garretia.talbenex.ui.main.timer

import kotlin.coroutines.EmptyCoroutineContext
import adapters.HeaderAdapter
import app.adapters.MeditationAdapter
import app.adapters.TimerGuideAdapter
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import ui.screens.BaseFragment
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import content.AchievementContentType
import app.location.CoroutineContextBuilder
import delegates.viewBinding
import kotlinx.coroutines.launch
import app.listeners.MeditationListener
import app.listeners.OnMeditationUpdateListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.TimerHeader
import ru.garretia.talbenex.databinding.FragmentTimerGuideBinding
import ru.garretia.talbenex.views.menu.MeditationMenuDialog
import app.timerui.TimerGuideObserver
import app.download2.SwipeTouchListener
import app.breathing.MainViewModel
import viewmodels.SectionsViewModel
import app.breathing.getFavouritesList

class FragmentTimerGuide: BaseFragment(R.layout.fragment_timer_guide), MeditationListener, OnMeditationUpdateListener {

    companion object {
        @Keep
        private const val TAG = "FragmentTimerGuide"
        fun getTag() = TAG

        // Builds the list: a header and a meditation list for every section
        fun populateList(guide: FragmentTimerGuide) {
            // Each element is a pair: first is the section title used for the header, and second
            // is the meditations shown under it.
            val iterator = guide.sectionsHolder.getFavouritesList().iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()
                guide.adapter.addAdapter(HeaderAdapter(TimerHeader(next.first)))
                val meditationAdapter = MeditationAdapter(
                    ArrayList(),
                    guide.viewModel.queueItems.value ?: emptyList(),
                    guide
                )
                val items = next.second
                meditationAdapter.items.clear()
                meditationAdapter.items.addAll(items)
                meditationAdapter.notifyDataSetChanged()
                guide.adapter.addAdapter(TimerGuideAdapter(meditationAdapter))
            }
            guide.binding.list.setAdapter(guide.adapter)
            val list = guide.binding.list
            // The same SwipeTouchListener instance is registered as both the item-touch listener
            // and the scroll listener of the list.
            val listener = SwipeTouchListener()
            list.addOnItemTouchListener(listener)
            list.addOnScrollListener(listener)

            // Once the list exists, this marks the meditation already held in historyItems as
            // selected, such as one passed to the activity in its intent.
            guide.viewModel.historyItems.value?.let {
                guide.updateSelection(it)
            }
        }
    }

    val binding by viewBinding(FragmentTimerGuideBinding::bind)

    /**
     * Parent of all header and TimerGuideAdapter children; updateSelection and highlightMeditation
     * search its adapters list.
     */
    val adapter = ConcatAdapter()

    var guideAdapter: MeditationAdapter? = null

    override fun onMeditationClick(meditation: MeditationModel) {
        val list = listOf("from" to "timer",
            "meditationname" to meditation.title,
            "meditationtype" to "meditation",
            "meditationlength" to meditation.duration.toString(),
            "meditationcategory" to "guidedmeditation")

        // The pairs above are attached in order as callback parameters, and then the event is sent
        // with Adjust.trackEvent.
        val event = AdjustEvent("EVENT_TOKEN")

       event.run {
            for ((key, value) in list) {
                addCallbackParameter(key, value)
            }
        }

        Adjust.trackEvent(event)

        val dialog = MeditationMenuDialog()
        val bundle = Bundle()
        bundle.putParcelable("meditation", meditation)
        // The dialog is shown with childFragmentManager, so it belongs to this fragment;
        // isTimerView marks that it was opened from the timer screen.
        bundle.putBoolean("isTimerView", true)
        dialog.arguments = bundle

        dialog.show(childFragmentManager, MeditationMenuDialog.getTag())
    }

    override fun highlightMeditation(meditation: MeditationModel?) {
        meditation?.let {
            adapter.adapters.forEach { item ->
                if(item is TimerGuideAdapter) {
                    item.adapter.run {
                        // The meditation is looked up in every section's adapter, and payload true
                        // requests a partial rebind of the matching row.
                        notifyItemChanged(items.indexOf(meditation), true)
                    }

                }
            }
        }
    }

    /**
     * Order matters: historyItems must hold the meditation before finishWithResult reads it into
     * the result Intent. The cast requires this fragment to be hosted by TimerSelectorActivity.
     */
    override fun onMeditationSaved(meditation: MeditationModel) {
        updateSelection(meditation)
        viewModel.historyItems.value = meditation
        (requireActivity() as TimerSelectorActivity).finishWithResult()
        requireActivity().finish()
    }

    /**
     * This comes from the activity, so it is the same MainViewModel that TimerSelectorActivity
     * fills from its intent and reads when finishing.
     */
    val viewModel: MainViewModel by activityViewModel()

    private val sectionsHolder: SectionsViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The catalogue's meditations by section, which populateList lists below the favourites.
        sectionsHolder.meditationCategories.value = sectionsHolder.apiRepository.meditationsByCategory
        val type = AchievementContentType.MEDITATION
        val context = CoroutineContextBuilder(0).build()
        // Because this runs on viewModelScope, loading continues beyond this view's lifecycle and
        // is cancelled only when the ViewModel is cleared.
        viewModel.viewModelScope.launch(context) {
            viewModel.loadContent(type)
        }
        viewModel.queueItems.observe(viewLifecycleOwner, TimerGuideObserver(this, 0))

        viewModel.playbackState.observe(viewLifecycleOwner, TimerGuideObserver(this, 1))

        val queueContext = EmptyCoroutineContext
        viewModel.viewModelScope.launch(queueContext) {
            viewModel.loadQueue()
        }
    }

    /**
     * Moves each section's selected row to the index of current, which is -1 in sections that lack
     * it. Example: a selection at 2 and current at 5 notifies rows 2 and 5; an unchanged index
     * redraws nothing.
     */
    private fun updateSelection(current: MeditationModel) {
        val adapters = adapter.adapters
        adapters.forEachIndexed { _, group ->
            if (group is TimerGuideAdapter) {
                val previous = group.adapter.selectedPosition
                group.adapter.selectedPosition = group.adapter.items.indexOf(current)

                if (previous != group.adapter.selectedPosition) {
                    group.adapter.notifyItemChanged(previous)
                    group.adapter.notifyItemChanged(group.adapter.selectedPosition)
                }
            }
        }
    }
}
