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

/**
 * Timer screen: start, stop and reset controls, a metronome summary, and mantra sections. The
 * first time it is shown, it bounces a guide button.
 */
class FragmentTimerBackground : Fragment(R.layout.fragment_timer_background), MantraListener,
    MeditationListener, OnMantraUpdateListener {

    companion object {
        @Keep
        val TAG: String = FragmentTimerBackground::class.java.simpleName.toString()
    }

    private val binding: FragmentTimerBackgroundBinding by viewBinding(FragmentTimerBackgroundBinding::bind)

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
            // The default is 10 * 60 = 600 seconds, shown as ten minutes until remainingTime
            // emits.
            timerViewModel.selectedTime = 10 * 60
            timeText.text = (10 * 60).formatSeconds()
            // Reset restores the first metronome in modelList and a 600-second target. first()
            // throws if modelList is empty. Nothing happens while detached from a context.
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
            currentMetronome.observe(this@FragmentTimerBackground) {
                updateMetronome()
            }
            remainingTime.observe(this@FragmentTimerBackground) {
                binding.timeText.text = it.formatSeconds()
            }
        }
        meditationViewModel.apply {
            mantrasUpdated.observe(this@FragmentTimerBackground) {
                updateSections()
            }
            collectMantras()
        }
    }

    private fun updateMetronome() {
        timerViewModel.apply {
            val metronome = currentMetronome.value
            val targetTime = targetTime
            // The summary shows "title, time" only when a metronome is set and targetTime is above
            // zero. The title is Russian when the language is "ru" and English otherwise.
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
     * Sends the selection event with its parameters, then opens the mantra dialog marked as the
     * timer view.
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

        MantraMenuDialog().apply {
            arguments = Bundle().apply {
                this.putParcelable("mantra", mantra)
                this.putBoolean("isTimerView", true)
            }
        }.show(childFragmentManager, MantraMenuDialog.getDialogTag())
    }

    private var mantrasAdapter: MantrasAdapter? = null

    private var guideJob: Job? = null
    private var selectedMantra: MantraModel? = null

    /** The mantra chosen for the timer in its menu (MantraMenuClickListener). */
    var mantra: MantraModel?
        get() = selectedMantra
        set(value) {
            selectedMantra = value
        }
    private var pendingStep: Int = 0

    /**
     * Each (header, mantras) pair adds a header followed by its mantras. A null mantras value adds
     * nothing.
     */
    private fun updateSections() {
        (meditationViewModel.mantras.value ?: ArrayList()).forEach { (header, mantras) ->
            adapter.addAdapter(TimerHeaderAdapter(TimerHeader(header)))
            val sectionAdapter = MantrasAdapter(
                ArrayList(),
                this@FragmentTimerBackground
            )
            sectionAdapter.mantras.clear()
            sectionAdapter.mantras.addAll(mantras)
            sectionAdapter.notifyDataSetChanged()
            adapter.addAdapter(TimerBackgroundAdapter(sectionAdapter))
        }
        binding.list.adapter = adapter

        // The guide is set up only while KEY_GUIDE_MUSIC_SHOWED is false.
        if (!timerViewModel.preferences.sharedPreferences.getBoolean(
                "KEY_GUIDE_MUSIC_SHOWED",
                false
            )
        ) {
            binding.guideButton.setOnClickListener {
                // Step 1 opens the selected mantra once and resets the step. Step 2 opens it and
                // keeps the step. Any other step, or no selected mantra, does nothing.
                when (pendingStep) {
                    1 -> {
                        pendingStep = 0
                        onMantraSelected(selectedMantra ?: return@setOnClickListener)
                    }

                    2 -> onMantraSelected(selectedMantra ?: return@setOnClickListener)
                }
            }
            showGuide()
        }
    }

    /**
     * Moves the button 6 dp up over 600 ms, then back over 600 ms, so one cycle takes 1200 ms. The
     * view lifecycle scope cancels it when the view is destroyed.
     */
    private fun showGuide() {
        val offset = dpToPx(6f)
        val guideContext = CoroutineContextFactory(0).create()
        guideJob = viewLifecycleOwner.lifecycleScope.launch(guideContext) {
            // Bounces the guide button until the job is cancelled
            while (isActive) {
                binding.guideButton.animate().translationY(-offset).setDuration(600L).start()
                delay(600L)
                binding.guideButton.animate().translationY(0f).setDuration(600L).start()
                delay(600L)
            }
        }
    }
}
