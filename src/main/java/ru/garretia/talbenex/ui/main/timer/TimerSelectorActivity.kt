package ru.garretia.talbenex.ui.main.timer

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import ui.screens.BaseActivity
import com.google.android.material.tabs.TabLayout
import helpers.AppSettingsLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.databinding.ActivityTimerSelectorBinding
import app.timerui.TimerMessageObserver
import utils.overrideActivityTransitions
import app.breathing.MainViewModel

/**
 * Lets the user pick a meditation or a background, one per tab. It returns the choice through
 * finishWithResult.
 */
class TimerSelectorActivity: BaseActivity() {

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Each fragment is created once and reused on every tab switch.
     */
    private val guideFragment = FragmentTimerGuide()
    private val backgroundFragment = FragmentTimerBackground()
    lateinit var binding: ActivityTimerSelectorBinding

    private val viewModel: MainViewModel by viewModel()
    var currentTab = DEFAULT_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the transition applies to this launch.
        overrideActivityTransitions(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTimerSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Optional extras give the starting tab (0 by default) and a meditation that seeds
        // historyItems for preselection.
        intent?.extras?.let {
            currentTab = it.getInt("tab", DEFAULT_TAB)
            it.getParcelable<MeditationModel>("meditation")?.let { model ->
                viewModel.historyItems.value = model
            }
        }

        viewModel.errors.observe(this, TimerMessageObserver(this, 0))

        viewModel.favouriteCount.observe(this, TimerMessageObserver(this, 1))

        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener())

        // Tab 0 is already selected by default, so select() would only trigger a reselect. showTab
        // is called directly instead.
        if (currentTab == DEFAULT_TAB) {
            showTab(currentTab)
        } else {
            binding.tabLayout.getTabAt(currentTab)?.select()
        }

        // Tapping the container or pressing back closes without setting a result, so the caller
        // gets RESULT_CANCELED.
        binding.container.setOnClickListener {
            finish()
        }

        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    /**
     * Only sets the result. The caller has to finish the activity.
     */
    fun finishWithResult() {
        val data = Intent()
            .putExtra("meditation", viewModel.historyItems.value)
            .putParcelableArrayListExtra("backgrounds", viewModel.cachedItems)
        setResult(RESULT_OK, data)
    }

    inner class TabSelectionListener: TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {
            //NO-OP
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            //NO-OP
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                showTab(it.position)
            }
        }
    }

    /**
     * Any position other than 0 or 1 leaves the screen unchanged.
     */
    fun showTab(position: Int) {
        when (position) {
            0 -> {
                AppSettingsLauncher.replaceFragment(supportFragmentManager, guideFragment, FragmentTimerGuide.getTag())
            }

            1 -> {
                AppSettingsLauncher.replaceFragment(supportFragmentManager, backgroundFragment, FragmentTimerBackground.TAG)
            }
        }
    }
}
