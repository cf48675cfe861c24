/*
 * Hosts the onboarding navigation graph and reacts to its view models, to Play services
 * availability and to launch extras. onCreate inflates the layout, installs the graph with a
 * destination listener, starts the container animation and subscribes three OnboardingObserver
 * instances, which are told apart by the codes 0, 1 and 2. Intent extras can then jump straight to
 * a later destination. When the activity finishes, onStop stops the audio service and may close
 * the whole task.
 */
package ru.garretia.talbenex.ui.onboarding

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.util.MeditationHelper.Companion.startAnimation
import ui.screens.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.binding.GuidelineBinding
import listeners.DismissListener
import model.DayTime
import app.onboarding.OnboardingDestinationListener
import app.onboarding.OnboardingObserver
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.garretia.talbenex.R
import ru.garretia.talbenex.workers.AudioPlayerService
import theme.AppTheme
import app.download2.overrideActivityTransitions
import app.download2.setWindowInsetsListener
import app.download2.subscribe
import app.breathing.isFirstRun
import app.breathing.BreathingViewModel
import app.breathing.StartupViewModel

class OnboardingActivity : BaseActivity() {

    lateinit var binding: GuidelineBinding
    val onboardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<StartupViewModel>() }
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<BreathingViewModel>() }
    private val audioService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AudioPlayerService>() }
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the first child of the NavHostFragment. The safe calls cover a
        // missing container or manager, but the list is indexed directly, so at least one child
        // fragment must exist.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.container)
                ?.childFragmentManager
                ?.fragments
                ?.get(0)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        setWindowInsetsListener(AppTheme.DEFAULT)
        overrideActivityTransitions()

        super.onCreate(savedInstanceState)
        binding = GuidelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val navController = navHost.navController

        val graph = navController.navInflater.inflate(R.navigation.onboarding_navigation)

        navController.graph = graph
        navController.addOnDestinationChangedListener(OnboardingDestinationListener(this))

        startAnimation(this, binding.container, R.anim.show_view_from_alpha)

        onboardingViewModel.navigationEvents.subscribe(this, OnboardingObserver(this, 0))
        onboardingViewModel.shareEvents.subscribe(this, OnboardingObserver(this, 1))
        profileViewModel.reminderLiveData.subscribe(this, OnboardingObserver(this, 2))
        profileViewModel.loadMantrasForTime(this, DayTime.TIME_DAY_UNKNOWN)

        val instance = GoogleApiAvailability.getInstance()
        val check = instance.isGooglePlayServicesAvailable(this)
        // 1, 2, 3 and 9 are the Play services errors the user can resolve
        if (check != ConnectionResult.SUCCESS && (check == 1 || check == 2 || check == 3 || check == 9)) {
            // getErrorDialog can return null, hence the ?.apply. Cancelling the dialog finishes
            // the activity, and 1000 is the request code that a resolution result carries back to
            // onActivityResult.
            instance.getErrorDialog(this, check, 1000, DialogInterface.OnCancelListener {
                this.finish()
            })?.apply {
                setOnDismissListener(DismissListener(this@OnboardingActivity))
                show()
            }
        }

        // The two extras are checked independently. If both are set, both navigations run and the
        // sign-in screen ends up on top. Each navigation pops the back stack up to and including
        // statsAgreementFragment, so back cannot return to it.
        if (intent.getBooleanExtra(EXTRA_FROM_PROFILE, false)) {
            (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
                .navigate(R.id.meditationExperienceFragment, Bundle.EMPTY,
                    NavOptions.Builder().setPopUpTo(R.id.statsAgreementFragment, true).build())
        }
        if (intent.getBooleanExtra(EXTRA_FROM_SUBSCRIPTION, false)) {
            (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
                .navigate(R.id.signInFragment, Bundle.EMPTY,
                    NavOptions.Builder().setPopUpTo(R.id.statsAgreementFragment, true).build())
        }
    }

    override fun onStop() {
        super.onStop()
        // isFinishing tells a real finish apart from the activity just being hidden, so the
        // service is stopped only on finish.
        if (isFinishing) {
            if (onboardingViewModel.isFirstRun) {
            }
            audioService.stopSelf()
            val currentFragment = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

            // If the activity finishes while the agreements destination is current, closeApp also
            // finishes every other activity in the task.
            if (currentFragment.navController.currentDestination?.id == R.id.fragmentOnboardingAgreements) {
                closeApp()
            }
        }
    }

    /** Leaves the app: closes every screen of this task. */
    fun closeApp() {
        finishAffinity()
    }

    companion object {

        private const val EXTRA_FROM_PROFILE = "fromProfile"
        private const val EXTRA_FROM_SUBSCRIPTION = "fromSubscription"
    }
}
