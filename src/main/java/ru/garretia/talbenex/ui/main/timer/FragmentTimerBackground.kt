/*
 * Shows the timer's background-sound screen: start, stop and reset controls, rows for the
 * metronome and the duration, and a ConcatAdapter list with one header adapter and one sound
 * adapter per catalogue section. The activity-scoped viewModel holds the chosen metronome,
 * duration and guide state. The fragment-scoped timerViewModel and meditationViewModel drive the
 * timer and the sound catalogue. Each catalogue update rebuilds the sections; while a preference
 * flag is unset, it also starts a guide overlay with a bouncing button, whose steps
 * TimerGuideSequence runs in the view's lifecycle scope. Picking a sound sends an Adjust event and
 * opens MantraMenuDialog in timer mode.
 */
package ru.garretia.talbenex.ui.main.timer

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.TimerHeader
import ru.garretia.talbenex.databinding.FragmentTimerBackgroundBinding
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import app.adapters.MantrasAdapter
import app.adapters.TimerBackgroundAdapter
import delegates.viewBinding
import app.breathing.MainViewModel
import app.breathing.MeditationViewModel
import app.extensions.dpToPx
import app.listeners.MantraListener
import app.listeners.MeditationListener
import app.listeners.OnMantraUpdateListener
import app.location.CoroutineContextFactory
import app.time.formatSeconds
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.guide.TimerTouchInterceptor
import app.timerui.TimerBackgroundClickListener
import app.timerui.TimerGuideSequence
import app.timerui.TimerStateObserver
import app.breathing.collectFavouriteMantras
import formatting.TimeFormatter
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FragmentTimerBackground : Fragment(R.layout.fragment_timer_background), MantraListener,
    MeditationListener, OnMantraUpdateListener {

    companion object {
        @Keep
        val TAG: String = FragmentTimerBackground::class.java.simpleName.toString()

        /**
         * Shows the chosen metronome with its interval and the chosen duration (TimerStateObserver
         * kinds 0 and 1, TimePickedCallback).
         */
        fun refreshSettings(fragment: FragmentTimerBackground) {
            // With no metronome chosen, the row shows the disabled string. Otherwise it shows the
            // Russian or English title, chosen by the language preference, plus ", " and the
            // formatted interval when the interval is above 0; an interval of 0 leaves just the
            // title. The duration text is only overwritten when pendingLoads is above 0, so 0
            // keeps whatever was shown before.
            val viewModel = fragment.viewModel
            val metronome = viewModel.meditationPair.value
            val interval = viewModel.initialDuration
            val binding = fragment.binding
            binding.metronomeValue.text = if (metronome == null) fragment.getString(R.string.timer_metronome_disabled)
                else (if (viewModel.preferences.language() == "ru") metronome.title_ru else metronome.title_en) +
                    (if (interval > 0) ", " + TimeFormatter.format(interval) else "")
            if (viewModel.pendingLoads > 0) binding.duration.text = TimeFormatter.format(viewModel.pendingLoads)
        }

        /** Lists the catalogue's sounds by section below the favourites and attaches the list (TimerStateObserver). */
        fun setupList(fragment: FragmentTimerBackground) = fragment.updateSections()
    }

    /** The selector's view model: the metronome, duration and sounds chosen, the result and the guide message. */
    val viewModel: MainViewModel by activityViewModel()

    /** The list's adapter, under the name TimerStateObserver reads. */
    val concatAdapter: ConcatAdapter get() = adapter

    /** The sound chosen in the mantra menu ("select" in timer mode). */
    var mantra: MantraModel?
        get() = selectedMantra
        set(value) {
            selectedMantra = value
        }

    /** The step of the first-visit guide that TimerGuideSequence runs next. */
    var guideState = 0

    // While the guide shows, the list takes every touch and its rows get none.
    val touchInterceptor: RecyclerView.OnItemTouchListener = TimerTouchInterceptor(0)
    /**
     * Returns false, so the touch is never consumed and reaches the view's normal handling.
     */
    val touchListener = View.OnTouchListener { _: View, _: MotionEvent -> false }

    /**
     * Runs the guide's step guideState once the running step has ended: TimerGuideSequence raises
     * guideState after it calls this, and a tap on the overlay (TimerBackgroundClickListener kind 3)
     * cancels the running step first.
     */
    fun update() {
        // Each call builds a fresh sequence and stores its job in guideJob, replacing the bounce
        // loop that showGuide put there. bounceJob still holds that loop, so it can be cancelled.
        val scope = viewLifecycleOwner.lifecycleScope
        val sequence = TimerGuideSequence(scope, this, dpToPx(6f))
        guideJob = scope.launch(Dispatchers.Main) { sequence.run() }
    }

    val binding: FragmentTimerBackgroundBinding by viewBinding(FragmentTimerBackgroundBinding::bind)

    /**
     * One ConcatAdapter for the fragment's life; updateSections swaps section adapters in and out
     * of it and then attaches it to the list.
     */
    val adapter: ConcatAdapter = ConcatAdapter()
    private val timerViewModel: MainViewModel by viewModel()
    private val meditationViewModel: MeditationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            startButton.setOnClickListener {
                timerViewModel.startTimer(requireContext())
            }
            stopButton.setOnClickListener {
                timerViewModel.stopTimer(requireContext())
            }
            // The default duration is 10 minutes, 600 seconds, and it is shown right away.
            timerViewModel.selectedTime = 10 * 60
            timeText.text = (10 * 60).formatSeconds()
            // Reset writes the first metronome and 600 seconds to both preferences and LiveData.
            // Inside context?.run, nothing is written once the fragment is detached, but
            // updateMetronome still runs.
            resetButton.setOnClickListener {
                context?.run {
                    timerViewModel.run {
                        preferences.setMetronome(modelList.first())
                        preferences.setTargetTime(10 * 60)
                        currentMetronome.value = modelList.first()
                        remainingTime.value = 10 * 60
                    }
                }
                updateMetronome()
            }
        }
        timerViewModel.run {
            currentMetronome.observe(viewLifecycleOwner) {
                updateMetronome()
            }
            remainingTime.observe(viewLifecycleOwner) {
                binding.timeText.text = it.formatSeconds()
            }
        }
        meditationViewModel.apply {
            mantrasUpdated.observe(viewLifecycleOwner) {
                updateSections()
            }
            // Collection starts after the observer is attached, so the first catalogue emission
            // already rebuilds the sections.
            collectMantras()
        }
        // The sound's metronome, duration and add (TimerBackgroundClickListener kinds 0 to 2), and the
        // favourite sounds from Room above the catalogue's.
        binding.metronomeView.setOnClickListener(TimerBackgroundClickListener(this, 0))
        binding.durationView.setOnClickListener(TimerBackgroundClickListener(this, 1))
        binding.addButton.setOnClickListener(TimerBackgroundClickListener(this, 2))
        viewModel.meditationPair.observe(viewLifecycleOwner, TimerStateObserver(this, 0))
        viewModel.metronomeDuration.observe(viewLifecycleOwner, TimerStateObserver(this, 1))
        meditationViewModel.favouriteMantras.observe(viewLifecycleOwner, TimerStateObserver(this, 2))
        // Runs in the view's lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { meditationViewModel.collectFavouriteMantras() }
        // Fills both rows once before any LiveData emits.
        refreshSettings(this)
    }

    /**
     * Shows the text only when a metronome is set and targetTime is above 0. A targetTime of 0
     * shows the disabled string even with a metronome chosen.
     */
    private fun updateMetronome() {
        timerViewModel.apply {
            val metronome = currentMetronome.value
            val targetTime = targetTime
            if (metronome != null && targetTime > 0) {
                val title =
                    if (preferences.language() == "ru") metronome.title_ru else metronome.title_en
                val times = (requireContext().formatSeconds(targetTime))
                "$title, $times".run {
                    binding.metronome.text = this
                }
            } else {
                binding.metronome.text = getString(R.string.timer_metronome_disabled)
            }
        }
    }

    /**
     * The five pairs become callback parameters on one AdjustEvent, which is tracked before the
     * dialog opens; meditationlength is the sound's duration as a string.
     */
    override fun onMantraSelected(mantra: MantraModel) {
        listOf(
            Pair("from", "timer"),
            Pair("meditationname", mantra.title),
            Pair("meditationtype", "music"),
            Pair("meditationlength", mantra.duration.toString()),
            Pair("meditationcategory", "ambientsound")
        ).run {
            AdjustEvent("YOUR_ADJUST_EVENT_TOKEN").apply {
                this@run.forEach {
                    addCallbackParameter(it.first, it.second)
                }
            }
        }.run {
            Adjust.trackEvent(this)
        }

        // The dialog reads the sound and the timer-mode flag from these arguments.
        MantraMenuDialog().apply {
            arguments = Bundle().apply {
                this.putParcelable("mantra", mantra)
                this.putBoolean("isTimerView", true)
            }
        }.show(childFragmentManager, MantraMenuDialog.getDialogTag())
    }

    var mantrasAdapter: MantrasAdapter? = null

    var guideJob: Job? = null
    var selectedMantra: MantraModel? = null
    /**
     * Step 1 means a guide-button tap clears the step and opens the sound's menu; step 2 opens it
     * and keeps the step; 0 does nothing. With no selectedMantra, the tap returns early.
     */
    private var pendingStep: Int = 0
    private var bounceJob: Job? = null
    /**
     * Only the adapters added here are tracked, so a rebuild removes exactly these from the
     * ConcatAdapter and nothing else.
     */
    private val sectionAdapters = mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()

    /**
     * A null catalogue yields no sections. Two sections, for example, give four adapters: header,
     * sounds, header, sounds.
     */
    private fun updateSections() {
        sectionAdapters.forEach { adapter.removeAdapter(it) }
        sectionAdapters.clear()
        (meditationViewModel.mantras.value ?: ArrayList()).forEach { (header, mantras) ->
            adapter.addAdapter(TimerHeaderAdapter(TimerHeader(header)).also { sectionAdapters.add(it) })
            val sectionAdapter = MantrasAdapter(
                ArrayList(),
                this@FragmentTimerBackground
            )
            // The section's sounds are copied into the adapter's own list, which starts empty.
            sectionAdapter.mantras.clear()
            sectionAdapter.mantras.addAll(mantras)
            sectionAdapter.notifyDataSetChanged()
            adapter.addAdapter(TimerBackgroundAdapter(sectionAdapter).also { sectionAdapters.add(it) })
        }
        binding.list.adapter = adapter

        // The flag defaults to false, so the guide starts on every rebuild until something stores
        // true; nothing in this class writes it.
        if (!timerViewModel.preferences.sharedPreferences.getBoolean(
                "KEY_GUIDE_MUSIC_SHOWED",
                false
            )
        ) {
            binding.guideButton.setOnClickListener {
                when (pendingStep) {
                    1 -> {
                        pendingStep = 0
                        onMantraSelected(selectedMantra ?: return@setOnClickListener)
                    }

                    2 -> onMantraSelected(selectedMantra ?: return@setOnClickListener)
                }
            }
            showGuide()
            // The overlay's steps (TimerGuideSequence); a tap on the overlay moves on to the next.
            binding.guideNoviceView.setOnClickListener(TimerBackgroundClickListener(this, 3))
            update()
        }
    }

    /**
     * Any earlier bounce is cancelled first, so repeated rebuilds do not stack loops. Each cycle
     * lifts the button 6 dp over 600 ms and lowers it over another 600 ms. The lifecycle scope
     * ends the loop with the view.
     */
    private fun showGuide() {
        val offset = dpToPx(6f)
        val guideContext = CoroutineContextFactory(0).create()
        bounceJob?.cancel()
        guideJob = viewLifecycleOwner.lifecycleScope.launch(guideContext) {
            // Bounces the guide button until the job is cancelled
            while (isActive) {
                binding.guideButton.animate().translationY(-offset).setDuration(600L).start()
                delay(600L)
                binding.guideButton.animate().translationY(0f).setDuration(600L).start()
                delay(600L)
            }
        }
        // Keeps its own reference to the bounce loop, since update later replaces guideJob with
        // the guide sequence.
        bounceJob = guideJob
    }
}
