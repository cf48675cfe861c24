/*
 * Hosts the three-tab main screen: a ViewPager2 of the home, timer and profile fragments kept in
 * step with a TabLayout, over a time-of-day background with a blur layer on top. On creation it
 * asks for location permissions and settles the time of day from a location fetch or from the
 * clock. It then loads mantras for that time and starts a main-thread Handler loop that rechecks
 * the time of day every 30 seconds; onPause cancels the loop and onResume restarts it once a time
 * of day is known. Broadcasts feed the audio service's stream state and daily-target resets into
 * the shared HomeViewModel. onDestroy closes billing, stops the service and stream, saves the
 * target time and unregisters the receivers.
 */
package ru.garretia.talbenex.ui.main

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import eightbitlab.com.blurview.RenderScriptBlur
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.MainApplication
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.MenuFragmentBinding
import ui.screens.BaseActivity
import ui.screens.BaseFragment
import ru.garretia.talbenex.workers.AudioPlayerService
import app.adapters.ScreensPagerAdapter
import delegates.viewBinding
import app.breathing.HomeViewModel
import app.breathing.MainViewModel
import app.guide.MainPlayerObserver
import app.guide.PlaybackBroadcastReceiver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.breathing.MeditationViewModel
import app.breathing.SubscriptionViewModel
import app.extensions.requestActivityRecognition
import app.extensions.setWindowInsetsListener
import app.location.RepeatingTask as RepeatingRunnable
import app.location.fetchLocation
import app.location.fetchLastKnownLocation
import app.extensions.registerReceiver
import app.breathing.collectItems
import app.breathing.loadMantraMeditationData
import app.breathing.loadMantrasMusicData
import billing.create
import ru.garretia.talbenex.views.base.blurview.setHasFixedTransformationMatrix
import ru.garretia.talbenex.views.base.blurview.setupWith
import app.listeners.Analytics
import content.AchievementContentType
import model.DayTime
import app.util.MeditationHelper
import app.source.DispatchTask

class MainFragment : BaseFragment(R.layout.menu_fragment) {

    companion object {
        /**
         * Request code checked in onActivityResult; only a result carrying it starts the location
         * or clock path there.
         */
        const val LOCATION_REQUEST_CODE = 102
    }

    /**
     * Assigned in onCreate right before its launch, so the lateinit value is set before anything
     * here reads it.
     */
    private lateinit var activityPermissionsResult: ActivityResultLauncher<Array<String>>

    val binding: MenuFragmentBinding by viewBinding(MenuFragmentBinding::bind)
    /**
     * Created once with this fragment and handed to the pager adapter; index 0 must stay the
     * FragmentMain that updateMantras casts.
     */
    val fragments = listOf<BaseFragment>(
        FragmentMain(),
        FragmentTimer(),
        FragmentProfile()
    )

    val homeViewModel: HomeViewModel by activityViewModel()
    /**
     * Every timer callback is posted on this one handler, so removeCallbacksAndMessages(null)
     * clears the whole 30-second loop at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val audioService: AudioPlayerService by inject()

    private val subscriptionViewModel: SubscriptionViewModel by viewModel()
    private val meditationViewModel: MeditationViewModel by activityViewModel()

    /**
     * Copies the service's current streamState into loadingLiveData on each PLAYER_UPDATE_UI local
     * broadcast.
     */
    private val playbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            homeViewModel.loadingLiveData.value = audioService.streamState
        }
    }

    /**
     * Resets the daily target whenever the app broadcasts TARGET_PROGRESS_UPDATE, the same step
     * onStart performs.
     */
    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            homeViewModel.resetDailyTarget()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK fetches the location and only then loads mantras and starts the loop; any
        // other result code falls back to the clock's time of day at once.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                MainApplication.locationProvider.run {
                    fetchLocation(requireActivity()) {
                        meditationViewModel.loadMantrasForTime(
                            requireContext(),
                            Analytics.currentTimeDay
                        )
                        startTimerUpdates()
                    }
                }
            } else {
                Analytics.currentTimeDay = MeditationHelper.currentTimeOfDay()
                meditationViewModel.loadMantrasForTime(
                    requireContext(),
                    Analytics.currentTimeDay
                )
                startTimerUpdates()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseActivity = (requireActivity() as BaseActivity)
        // Shared continuation for every path that settles the time of day. It reads
        // Analytics.currentTimeDay when it is invoked, not when it is created, so a value set by
        // the location fetch or the clock fallback is the one used.
        val result = {
            meditationViewModel.loadMantrasForTime(
                requireContext(),
                Analytics.currentTimeDay
            )
            startTimerUpdates()
        }

        // On API 23 and up, both location permissions are requested, and the location is fetched
        // only if both come back granted. Granting coarse alone maps fine to false, so the clock
        // sets the time of day. Below API 23, only a granted coarse permission leads to the last
        // known location; otherwise nothing runs here and currentTimeDay keeps its earlier value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Registered in onCreate, before the fragment starts, as the Activity Result API
            // requires, and launched immediately through run.
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { isGranted ->
                if (isGranted[Manifest.permission.ACCESS_FINE_LOCATION] == true &&
                    isGranted[Manifest.permission.ACCESS_COARSE_LOCATION] == true
                ) {
                    MainApplication.locationProvider.run {
                        fetchLocation(baseActivity, result)
                    }
                } else {
                    Analytics.currentTimeDay = MeditationHelper.currentTimeOfDay()
                    result()
                }
            }.run {
                launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        } else if (ContextCompat.checkSelfPermission(
                baseActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            MainApplication.locationProvider.run {
                fetchLastKnownLocation(baseActivity) { result() }
            }
        }
        // 255 is full opacity on the 0 to 255 scale the alpha observer divides by, so the blur
        // layer starts fully visible.
        homeViewModel.setAlpha(255f)
        homeViewModel.loadingLiveData.value = audioService.streamState
        // Only the POST_NOTIFICATIONS entry of the result map produces a toast; any other
        // permission in the map is ignored.
        activityPermissionsResult =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                result?.entries?.forEach { (permission, allowed) ->
                    if (permission == Manifest.permission.POST_NOTIFICATIONS)
                        requireActivity().runOnUiThread {
                            if (allowed) {
                                Toast.makeText(
                                    requireContext(),
                                    R.string.fragment_profile_permission_granted_notification,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    R.string.fragment_profile_permission_denied_notification,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                }
            }

        // The array is empty below API 33 or when notifications are already allowed, and the
        // launcher is still launched with it.
        activityPermissionsResult.launch(
            buildList {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    add(Manifest.permission.POST_NOTIFICATIONS)
                }
            }.toTypedArray()
        )
    }

    /**
     * Billing is closed only if the client reports ready. The progress receiver's unregister is
     * wrapped because Context.unregisterReceiver throws for a receiver that is not registered, and
     * any exception from it is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscriptionViewModel.billingLifecycle.apply {
            if (billingClient.isReady) {
                Log.d("BillingLifecycle", "BillingClient: closing connection")
                billingClient.endConnection()
            }
        }
        audioService.stopSelf()
        homeViewModel.apply {
            (preferences.savePreferences(
                targetTime = targetTime
            ))
        }
        (requireActivity() as BaseActivity).stopStream()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(playbackReceiver)
        // Both local receivers are registered in onViewCreated but unregistered here, at fragment
        // destruction rather than view destruction.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(stateReceiver)
        try {
            requireActivity().unregisterReceiver(progressReceiver)
        } catch (exception: Exception) {
        }
    }

    /**
     * Saving on every pause keeps the target time stored even when the process is ended without
     * reaching onDestroy.
     */
    override fun onPause() {
        super.onPause()
        homeViewModel.apply {
            (preferences.savePreferences(
                targetTime = targetTime
            ))
        }
        // Stops the 30-second time-of-day check while paused. onResume restarts it.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        homeViewModel.resetDailyTarget()
    }

    override fun onResume() {
        super.onResume()
        // TIME_DAY_UNKNOWN means no onCreate or onActivityResult path has settled the time of day
        // yet, so the loop is left for those paths to start.
        if (Analytics.currentTimeDay != DayTime.TIME_DAY_UNKNOWN) {
            startTimerUpdates()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().setWindowInsetsListener { insets ->
            insets?.let {
                // The bottom inset becomes bottom padding so the content stays clear of the system
                // bar. The window reports insets also while a screen above this one has its view gone.
                this@MainFragment.view?.setPadding(0, 0, 0, it)
            }
        }
        val timeDay = Analytics.currentTimeDay
        // Ordinal 2 is the morning, 3 and 4 are the night, all others use the day background
        val scheduleBackground = when (timeDay.ordinal) {
            2 -> R.drawable.morning_background_main
            3, 4 -> R.drawable.night_background_main
            else -> R.drawable.day_background_main
        }
        // countsState holds the drawable id last applied, and null counts as 0, so the first view
        // creation always sets a background and later ones only when the id changes.
        if (scheduleBackground != homeViewModel.countsState.value ?: 0) {
            binding.content.background =
                ContextCompat.getDrawable(requireContext(), scheduleBackground)
            homeViewModel.countsState.value = scheduleBackground
        }
        // Blurs what binding.content draws at radius 20 and refreshes the blur automatically as
        // the content changes.
        binding
            .blurSetup
            .setupWith(binding.content)
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(20f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)
        // Guards the pager and the tabs against selecting each other in a loop
        var isTabSyncEnabled = true
        val icons = intArrayOf(
            R.drawable.main_tab_icons,
            R.drawable.timer_tab_icons,
            R.drawable.profile_tab_icons
        )
        // Icons are matched to tabs by index, in the same order as fragments: main, timer,
        // profile.
        for (index in 0 until binding.tabs.tabCount) {
            val icon = ImageView(requireContext())
            icon.setImageResource(icons[index])
            binding.tabs.getTabAt(index)?.customView = icon
        }
        binding.pager.apply {
            adapter = ScreensPagerAdapter(requireActivity(), fragments)
        }.run {
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // The flag is false while selectTab runs, so the tab listener fired by it
                    // skips setting currentItem back, and the loop ends after one hop.
                    override fun onPageSelected(position: Int) {
                        if (isTabSyncEnabled) {
                            isTabSyncEnabled = false
                            binding.tabs.selectTab(binding.tabs.getTabAt(position))
                            isTabSyncEnabled = true
                        }
                    }
                }
            )
        }

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (isTabSyncEnabled) {
                    isTabSyncEnabled = false
                    binding.pager.currentItem = tab.position
                    isTabSyncEnabled = true
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // With three pages and a limit of 3, every page stays attached off screen once built
        // instead of being recreated on swipe.
        binding.pager.offscreenPageLimit = 3

        subscriptionViewModel.billingLifecycle.create()

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(playbackReceiver, IntentFilter("ru.garretia.talbenex.PLAYER_UPDATE_UI"))

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching progressReceiver.
        registerReceiver(
            requireContext(),
            progressReceiver,
            IntentFilter("ru.garretia.talbenex.TARGET_PROGRESS_UPDATE"),
            Context.RECEIVER_NOT_EXPORTED
        )

        // Maps the 0 to 255 alpha onto the view's 0 to 1 range; for example, 127.5 becomes 0.5.
        homeViewModel.alphaLiveData.observe(viewLifecycleOwner) { alpha ->
            binding.blurSetup.alpha = alpha / 255f
        }
        homeViewModel.dataLiveData.observe(viewLifecycleOwner) { result ->
            binding.playHolder.tag = result?.player
        }
        // Only an explicit true launches the activity-recognition request; false and null do
        // nothing.
        homeViewModel.dialogState.observe(viewLifecycleOwner) { res ->
            if (res == true) {
                requestActivityRecognition(requireActivity())
            }
        }
        homeViewModel.countsState.observe(viewLifecycleOwner) { res -> res?.run { binding.content.background = ContextCompat.getDrawable(this@MainFragment.requireContext(), res) }  }
        homeViewModel.ratesState.observe(viewLifecycleOwner) {
            MainPlayerObserver(this, 2).onChanged(it)
        }
        // Each music-data emission triggers the meditation-data load, so the second load always
        // follows the first.
        meditationViewModel.mantrasMusicLiveData.observe(viewLifecycleOwner) {
            meditationViewModel.loadMantraMeditationData()
        }
        // Called after the observer above is attached, so its result chains into
        // loadMantraMeditationData.
        meditationViewModel.loadMantrasMusicData()
        homeViewModel.collectItems(AchievementContentType.MEDITATION)

        // The service's states reach the home feed's stream card; a meditation started from a menu
        // opens the player, and the ambient playlist goes to the service.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(stateReceiver, IntentFilter("ru.garretia.talbenex.PLAYER_UPDATE_UI"))
        playerViewModel.countsState.observe(viewLifecycleOwner, MainPlayerObserver(this, 1))
        meditationViewModel.reminderLiveData.observe(viewLifecycleOwner, MainPlayerObserver(this, 5))
    }

    /**
     * Clearing the handler first means calls from onResume, onActivityResult and the onCreate
     * continuation never leave two loops running. Each check reloads mantras only when the clock's
     * time of day differs from the stored one, as when day turns to night. It then runs
     * DispatchTask on every tick.
     */
    private fun startTimerUpdates() {
        handler.removeCallbacksAndMessages(null)
        val action = {
            MeditationHelper.currentTimeOfDay().run {
                if (Analytics.currentTimeDay != this) {
                    Analytics.currentTimeDay = this
                    meditationViewModel.loadMantrasForTime(requireContext(), this)
                }
            }
            // The main background follows the time of day (DispatchTask kind 13).
            DispatchTask(13, this).execute()
        }
        // Runs once immediately so the first check does not wait 30 seconds.
        action()
        // Repeats the check every 30 seconds
        handler.postDelayed(RepeatingRunnable(handler, 30000L, action), 30000L)
    }

    /** The pager's binding, for the home feed's show-more action that switches pages. */
    val pagerBinding: MenuFragmentBinding get() = binding

    /** Copies the service's stream and meditation states into homeViewModel for the home feed. */
    private val stateReceiver = PlaybackBroadcastReceiver(this, 0)

    /** The activity's view model, where MeditationMenuDialog hands on the meditation to play. */
    private val playerViewModel: MainViewModel by activityViewModel()

    /** The view model MainFragmentAction loads the mantras for a time of day in. */
    val soundViewModel get() = meditationViewModel

    /** The home tab's list redraws (MainFragmentAction, as the mantras for a time of day load). */
    fun updateMantras() {
        // If FragmentMain has no view at the moment, its list does not exist, so the redraw is
        // skipped.
        val home = fragments[0] as FragmentMain
        if (home.view != null) home.binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
