/*
 * Home-screen fragment that shows the feed through a set of adapters, turns meditation and mantra
 * menu taps into analytics events plus menu dialogs, and runs a blurred overlay whose blur
 * animates away. onViewCreated first checks that the shared repository holds meditations and
 * mantras, and relaunches StartActivity if not. It then registers the quotes observer, parses the
 * bundled quote file and posts a shuffled list to that same LiveData, so the observer receives it.
 * The adapter fields are lateinit and none is assigned in this class, so meditationsAdapter must
 * be set before onMeditationUpdate runs.
 */
package ru.garretia.talbenex.ui.main

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import app.adapters.FooterAdapter
import app.adapters.ItemsAdapter
import app.adapters.JointMeditationAdapter
import app.adapters.MultiTypeAdapter
import app.breathing.HomeViewModel
import app.breathing.MeditationViewModel
import app.callbacks.SwitchAnimatorListener
import delegates.viewBinding
import app.dialogs.MenuDialogHost
import app.listeners.MantraListener
import app.listeners.MediationListener
import app.listeners.MeditationListener
import app.listeners.OnMeditationUpdateListener
import app.listeners.PlaybackListener
import app.listeners.StateListener
import app.listeners.ExerciseListener
import app.guide.AnimatorActions
import app.guide.FragmentObserver
import app.guide.MainFragmentBinder
import app.guide.ShowMoreAdapter
import app.listeners.Analytics
import app.listeners.ViewClickDispatcher
import app.results.ActivityResultHandler
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import eightbitlab.com.blurview.RenderScriptBlur
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.garretia.talbenex.MainApplication
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.databinding.FragmentMainBinding
import ru.garretia.talbenex.ui.StartActivity
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import ru.garretia.talbenex.views.menu.MeditationMenuDialog
import ui.screens.BaseFragment
import java.util.Date
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.lifecycle.lifecycleScope
import app.breathing.localeProvider
import coil.ImageLoader
import ru.garretia.talbenex.views.base.blurview.setHasFixedTransformationMatrix
import ru.garretia.talbenex.views.base.blurview.setupWith
import java.util.Locale
import kotlin.random.Random

class FragmentMain : BaseFragment(R.layout.fragment_main), StateListener, MediationListener, PlaybackListener, MeditationListener, MantraListener, OnMeditationUpdateListener, ExerciseListener {

    companion object {
        @Suppress("unused")
        @Keep
        private const val TAG = "FragmentMain"
    }

    val binding: FragmentMainBinding by viewBinding(MainFragmentBinder)

    // The home feed shares the main screen's view models (MainActivity, MainFragment): the daily
    // target, the stream state and the mantras for the time of day reach it there.
    val soundViewModel: HomeViewModel by activityViewModel()

    /**
     * Scoped to the activity, so it outlives this view; it supplies apiRepository, localeProvider
     * and the quotes LiveData used in onViewCreated.
     */
    val mainViewModel: MeditationViewModel by activityViewModel()

    lateinit var adapter: ConcatAdapter

    lateinit var streamAdapter: MultiTypeAdapter

    lateinit var meditationsAdapter: ItemsAdapter

    private lateinit var mantraStreamAdapter: MultiTypeAdapter

    lateinit var mantrasAdapter: MultiTypeAdapter

    private lateinit var headerStreamAdapter: MultiTypeAdapter

    lateinit var jointMeditationsAdapter: JointMeditationAdapter

    private lateinit var concatAdapter: ConcatAdapter

    lateinit var footerAdapter: FooterAdapter

    /**
     * Runs over 1000 ms from 20f, the blur radius set in onViewCreated, down to Float.MIN_VALUE,
     * the smallest positive float, so the value never reaches exactly zero.
     */
    private val blurAnimator = ValueAnimator.ofFloat(20f, Float.MIN_VALUE).apply {
        addUpdateListener(SwitchAnimatorListener(1, this@FragmentMain))
        addListener(AnimatorActions(0, this@FragmentMain))
        duration = 1000
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed; the Activity Result API requires this before the fragment reaches STARTED.
     */
    private val registerForActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(4, this))

    /**
     * Copies each name/value pair into the Adjust event's callback parameters and sends it, then
     * opens the meditation menu with isTimerView set to false.
     */
    override fun onMeditationMenuClick(meditation: MeditationModel) {
        val values = listOf(
            "from" to "main",
            "meditationname" to meditation.title,
            "meditationtype" to "meditation",
            "meditationlength" to "${meditation.duration}",
            "meditationcategory" to "guidedmeditation"
        )

        val event = AdjustEvent("3ccwkn")
        values.forEach {
            event.addCallbackParameter(it.first, it.second)
        }
        Adjust.trackEvent(event)

        val host = MenuDialogHost(requireContext(), childFragmentManager)
        MeditationMenuDialog().apply {
            // bundleOf accepts only types a Bundle can hold, so MeditationModel must be Parcelable
            // or Serializable, or this throws IllegalArgumentException.
            arguments = bundleOf("meditation" to meditation).apply {
                putBoolean("isTimerView", false)
            }
        }
            .show(host.fragmentManager, MeditationMenuDialog.TAG)
    }

    override fun onMeditationClick(meditation: MeditationModel) {
        // The home feed's rows (meditation of the day, the "try" card) open the meditation's menu.
        onMeditationMenuClick(meditation)
    }

    /**
     * Sends the same event token as the meditation path, but with type "music" and category
     * "ambientsound" and through the Analytics wrapper; a second event with no parameters follows.
     */
    override fun onMantraMenuClick(mantra: MantraModel) {
        Analytics.trackEvent(
            "3ccwkn", listOf(
                "from" to "main",
                "meditationname" to mantra.title,
                "meditationtype" to "music",
                "meditationlength" to "${mantra.duration}",
                "meditationcategory" to "ambientsound"
            )
        )

        Analytics.trackEvent("sh9yzt", emptyList())

        // Shown directly on childFragmentManager, whereas the meditation menu goes through
        // MenuDialogHost.
        MantraMenuDialog().apply {
            arguments = bundleOf("mantra" to mantra).apply {
                putBoolean("isTimerView", false)
            }
        }
            .show(childFragmentManager, MantraMenuDialog.dialogTag)
    }

    override fun onMeditationUpdate(model: MeditationModel) {
        // The position is found by equality in the adapter's items, and true is passed as the
        // payload, so the bound holder can do a partial rebind.
        meditationsAdapter.notifyItemChanged(meditationsAdapter.items.indexOf(model), true)
    }

    /**
     * Listeners are removed before cancel(), because cancelling delivers onAnimationCancel and
     * onAnimationEnd to attached listeners, which would then run against a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurAnimator.removeAllListeners()
        blurAnimator.cancel()
        if (::jointMeditationsAdapter.isInitialized) {
            // A null token removes every pending callback and message on the handler.
            jointMeditationsAdapter.handler.removeCallbacksAndMessages(null)
            jointMeditationsAdapter.imageLoader.stop()
            jointMeditationsAdapter.imageLoader.clearMediaItems()
            jointMeditationsAdapter.imageLoader.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The blur samples the activity's content root; auto update redraws it whenever the
        // content beneath changes.
        val rootView = requireActivity().window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        binding.blurView.setupWith(rootView)
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(20f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)

        // Without loaded content the app starts over from the start screen
        val repository = mainViewModel.apiRepository
        if (repository.meditations.isEmpty() || repository.mantras.isEmpty()) {
            val intent = Intent(requireContext(), StartActivity::class.java)
            // NEW_TASK together with CLEAR_TASK drops the current task, so StartActivity becomes
            // its root; finishing and returning skip the quote setup.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            requireContext().startActivity(intent)
            requireActivity().finish()
            return
        }

        // Registered before the value is set at the end of this method, so this observer gets the
        // parsed list once the view is started.
        mainViewModel.quotes.observe(viewLifecycleOwner, FragmentObserver(this, 0))

        val locale = mainViewModel.localeProvider.getLocale()
        // The whole asset is read synchronously on the main thread; use closes the reader and
        // stream afterwards.
        val inputStream = MainApplication.instance.assets.open("contentQuotes.txt")
        val lines = inputStream.bufferedReader().use { it.readLines() }

        // Non-empty lines come in pairs (quote, then the line that goes with it); each line holds "default=ru" values
        val quotes = mutableListOf<Pair<String, String>>()
        var subTitle = ""
        // The first non-empty line of a pair moves index to 0 and becomes subTitle, and the second
        // emits the pair and resets index to -1; a trailing unpaired line is dropped.
        var index = -1
        // Each line has its quoted text unwrapped and semicolons removed, then is split on '=':
        // "Hi"="Privet"; becomes [Hi, Privet], where temp[0] is the default text and temp[1] the
        // ru text; every non-empty line needs an '=' so that temp[1] exists.
        lines.forEach {
            if (it.isNotEmpty()) {
                index++
                val temp = it.replace("\\\"(.*?)\\\"".toRegex(), "$1").replace(";", "").split("=")
                if (index == 0) {
                    subTitle = if (locale == "ru") temp[1] else temp[0]
                } else {
                    val tite = if (locale == "ru") temp[1] else temp[0]
                    // Literal backslash-n sequences in the first line become real line breaks, and
                    // the pair is (first line, second line).
                    quotes.add(subTitle.replace("\\n", System.lineSeparator()) to tite)
                    index = -1
                }
            }
        }
        // shuffled(Random) gives a different order on each view creation.
        mainViewModel.quotes.value = quotes.shuffled(Random)
    }

    fun updateFingerView() {
        // Progress is the target time divided by the daily goal, e.g. 600 against a goal of 1200
        // gives 0.5.
        binding.fingerView.setCurrentProgress(
            soundViewModel.getTargetTime().toFloat() / soundViewModel.preferences.getGoal()
        )
        val date = Date()
        // Shows the day and the full month name, e.g. "5 MARCH"; Locale.ROOT avoids
        // locale-specific case rules such as the Turkish dotted i.
        binding.fingerView.setText(
            "${DateFormat.format("d", date)} ${
                DateFormat.format("MMMM", date)
            }".uppercase(Locale.ROOT), false
        )
        // setOnClickListener replaces any earlier listener, so repeated calls do not stack
        // handlers.
        binding.fingerButton.setOnClickListener(ViewClickDispatcher(10, this))
    }

    // Sections of the home feed that FragmentObserver builds besides the ones above.
    lateinit var exercisesAdapter: ItemsAdapter

    lateinit var tryMeditationsAdapter: MultiTypeAdapter

    lateinit var showMoreAdapter: ShowMoreAdapter

    /** The view model the blur animation reports the overlay alpha to. */
    val model get() = soundViewModel

    /** Loads the app icon in the header. */
    val imageLoader by lazy { ImageLoader(requireContext()) }

    fun isIgnoringBatteryOptimizations(): Boolean {
        // Battery optimisation exists only from API 23, so older devices count as ignoring it; a
        // missing PowerManager is treated the same way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(requireContext().packageName) ?: true
    }

    fun markBatteryOptimizationChecked() {
        // apply() writes the flag asynchronously without blocking the caller.
        getPreferences().preferences.edit().putBoolean("KEY_BATTERY_OPTIMIZATION_CHECKED", true).apply()
    }

    /** The battery-optimisation check (app.guide's BatteryOptimizationCheck), on this view's lifecycle. */
    suspend fun checkBatteryOptimization() =
        app.guide.checkBatteryOptimization(viewLifecycleOwner.lifecycleScope, this)
}
