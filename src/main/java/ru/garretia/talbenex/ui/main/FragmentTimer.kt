/*
 * Runs the timer tab. A RecyclerView shows a ConcatAdapter with a top card (MultiTypeAdapter)
 * above background items (ItemsAdapter), and BreathingViewModel data fills it. The two tab buttons
 * and the top card open TimerSelectorActivity through openSelector, and the result that activity
 * returns updates both adapters. The first time the tab becomes visible with
 * KEY_GUIDE_TIMER_SHOWED unset, setMenuVisibility starts a guide coroutine held in guideJob.
 * hideGuide, reached through the skip button or a restart of the guide, undoes the touch blocks
 * and elevations and stores the flag.
 */
package ru.garretia.talbenex.ui.main

import kotlin.coroutines.EmptyCoroutineContext
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemsAdapter
import app.adapters.MultiTypeAdapter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import delegates.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listeners.TimerActions
import app.listeners.BackgroundListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.databinding.FragmentTimerBinding
import ru.garretia.talbenex.ui.main.timer.TimerSelectorActivity
import ru.garretia.talbenex.views.base.BaseFragment
import utils.dpToPx
import utils.playAnimation
import app.breathing.BreathingViewModel
import app.breathing.HomeViewModel
import app.breathing.setOverlayAlpha
import app.source.DispatchTask
import app.guide.TimerClickListener
import app.guide.TimerDataObserver
import app.guide.TimerGuideCoroutine
import app.guide.TimerTouchInterceptor
import ru.garretia.talbenex.data.model.BackgroundItem

/**
 * Менеджер медитаций
 */
class FragmentTimer : BaseFragment(R.layout.fragment_timer), TimerActions, BackgroundListener {

    val binding by viewBinding(FragmentTimerBinding::bind)

    val concatAdapter = ConcatAdapter()
    lateinit var topAdapter: MultiTypeAdapter
    lateinit var secondaryAdapter: ItemsAdapter

    val guideViewModel: HomeViewModel by activityViewModel()
    private val viewModel: BreathingViewModel by viewModel()

    /**
     * On RESULT_OK the chosen meditation goes to the top card and the added background sounds below it.
     */
    private val selectorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Both extras are optional: without a meditation the top card is unchanged, and
            // without backgrounds nothing is added.
            result.data?.getParcelableExtra<MeditationModel>("meditation")?.let { topAdapter.setMeditation(it) }
            result.data?.getParcelableArrayListExtra<BackgroundItem>("backgrounds")?.let { secondaryAdapter.addData(it) }
            topAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Updated by guideViewModel.meditation. topAdapter receives whatever value this holds when
     * onViewCreated runs, so later updates change only this field.
     */
    var meditation: MeditationModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        topAdapter = MultiTypeAdapter(meditation, DispatchTask(12, this))
        secondaryAdapter = ItemsAdapter(this, guideViewModel.preferences.selectedTimerId())
        concatAdapter.addAdapter(topAdapter)
        concatAdapter.addAdapter(secondaryAdapter)
        binding.recycler.apply {
            // stackFromEnd lays items out from the bottom of the list, and scrollToPosition(0)
            // then moves to the first item, the top card.
            layoutManager = LinearLayoutManager(requireContext())
                .apply {
                    stackFromEnd = true
                }
            adapter = concatAdapter
            scrollToPosition(0)
        }

        binding.buttonFirstTab.setOnClickListener {
            openSelector(0)
        }
        binding.buttonSecondTab.setOnClickListener {
            openSelector(1)
        }

        viewModel.data.observe(viewLifecycleOwner) {
            secondaryAdapter.setData(it)
        }
        guideViewModel.meditation.observe(viewLifecycleOwner) {
            meditation = it
        }
        binding.startButton.setOnClickListener(TimerClickListener(this, 2))
        // The top card shows a random meditation of a random section of the catalogue (TimerDataObserver kind 0).
        viewModel.favouritesLiveData.observe(viewLifecycleOwner, TimerDataObserver(this, 0))
        // Pairs whose second list is empty are skipped. If none are left, randomOrNull returns
        // null and favouritesLiveData keeps its current value.
        viewModel.apiRepository.meditationsByCategory.filter { it.second.isNotEmpty() }.randomOrNull()?.let {
            viewModel.favouritesLiveData.value = it
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The guide starts only when the tab becomes visible and the flag is unset. A guide job
        // left from an earlier visit is cancelled and torn down through hideGuide before the new
        // one is launched, so the earlier job does not keep running.
        if (menuVisible && !guideViewModel.preferences.sharedPreferences.getBoolean("KEY_GUIDE_TIMER_SHOWED", false)) {
            val elevation = dpToPx(6f)

            guideJob?.run {
                cancel()
                hideGuide()
            }

            guideJob = viewLifecycleOwner.lifecycleScope.launch(EmptyCoroutineContext) {
                // keep the guide targets above the overlay and block scrolling
                binding.buttonSkip.visibility = View.VISIBLE
                binding.buttonFirstTab.isClickable = false
                binding.buttonSecondTab.isClickable = false
                // touchListener intercepts every touch on the list until hideGuide removes it.
                binding.recycler.addOnItemTouchListener(touchListener)
                binding.content.setOnTouchListener(switchTouchListener)
                binding.recycler.translationZ = elevation
                binding.buttonFirstTab.translationZ = elevation
                TimerGuideCoroutine(elevation)
            }
            // Skip cancels the guide coroutine before hideGuide resets the views, so the coroutine
            // stops at its next suspension point and does not go on with the guide.
            binding.buttonSkip.setOnClickListener {
                guideJob?.cancel()
                hideGuide()
            }
        }
    }

    /**
     * Any i other than 0 logs the second Adjust event. The selector receives the tab index and the
     * current top item, and its result comes back through selectorLauncher.
     */
    override fun openSelector(i: Int) {
        if (i == 0) Adjust.trackEvent(AdjustEvent("EVENT_TOKEN_3"))
        else Adjust.trackEvent(AdjustEvent("EVENT_TOKEN_4"))
        val intent = Intent(requireContext(), TimerSelectorActivity::class.java).apply {
            putExtra("tab", i)
            // The cast throws if the top item is of another type; a null item is passed as null.
            putExtra("meditation", topAdapter.item as MeditationModel?)
        }
        selectorLauncher.launch(intent)
    }

    var guideJob: Job? = null

    // blocks list touches while the guide is shown
    private val touchListener = object : RecyclerView.OnItemTouchListener {
        // Returning true here sends every gesture to this listener instead of the list, and the
        // empty onTouchEvent then drops it, so neither the list nor its items respond while the
        // guide is up.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }

    /**
     * Returns false, so it consumes nothing and touches go on to the view's normal handling.
     */
    private val switchTouchListener = View.OnTouchListener { _, _ ->
        false
    }

    // The guide's own blocking of the list (TimerGuideCoroutine); hideGuide removes it too.
    val listTouchBlocker: RecyclerView.OnItemTouchListener = TimerTouchInterceptor(0)
    /**
     * Returns the same listener instance as switchTouchListener.
     */
    val listTouchListener: View.OnTouchListener get() = switchTouchListener

    /**
     * Undoes what setMenuVisibility and the guide set. It removes both list touch blockers and the
     * touch listeners, restores clicks on the start and tab buttons, hides skip, drops elevations
     * to 0 and fades out the message and overlay. Storing the flag keeps setMenuVisibility from
     * starting the guide again. Clearing guideJob stops a later visit from tearing the guide down
     * a second time.
     */
    fun hideGuide() {
        binding.recycler.removeOnItemTouchListener(touchListener)
        binding.list.removeOnItemTouchListener(listTouchBlocker)
        binding.startButton.isClickable = true

        binding.recycler.setOnTouchListener(null)
        binding.buttonFirstTab.isClickable = true
        binding.buttonSecondTab.isClickable = true
        binding.buttonSkip.visibility = View.GONE
        binding.content.setOnTouchListener(null)
        binding.recycler.translationZ = 0f
        binding.buttonFirstTab.translationZ = 0f
        binding.message.playAnimation(requireContext(), R.anim.guide_novice_message_hide)

        guideViewModel.setOverlayAlpha(0f)
        binding.guideNoviceView.playAnimation(requireContext(), R.anim.hide_view_to_alpha)
        guideViewModel.preferences.sharedPreferences.edit().putBoolean("KEY_GUIDE_TIMER_SHOWED", true).apply()
        guideJob = null
    }

    /** The top card's click (DispatchTask kind 12) opens the selector on this tab. */
    fun updateState(tab: Int) = openSelector(tab)

    companion object {
        @Keep
        private val TAG = "FragmentTimer"
    }
}
