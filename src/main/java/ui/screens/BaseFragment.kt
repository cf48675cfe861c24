/*
 * Base for the app's fragments: it lazily provides the injected preferences and the
 * activity-scoped NavigationViewModel, which is shared with the host activity. It also keeps the
 * permission launcher and the resultCallback that the location and day-time flow uses.
 */
package ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import callbacks.EmptyCallback
import app.instance.AppHolder as ServiceLocator
import factories.LazyFactory
import handlers.ResultHandler
import model.DayTime as TimeDayType
import app.preferences.DailyPreferences as AppPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.breathing.NavigationViewModel

abstract class BaseFragment(layout: Int) : Fragment(layout) {

    @JvmField
    val preferences: Lazy<Any?> = inject<AppPreferences>()

    @JvmField
    val locationPermissionSubscription: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyFactory(this, 5))

    @JvmField
    val navigation: Lazy<Any?> =
        activityViewModel<NavigationViewModel>()

    /** The navigation view model's lazy as the screens and their helpers read it. */
    @Suppress("UNCHECKED_CAST")
    val navigationDelegate: Lazy<NavigationViewModel> get() = navigation as Lazy<NavigationViewModel>

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activityResult: ActivityResultLauncher<Array<String>>

    @JvmField
    var resultCallback: (TimeDayType) -> Unit = EmptyCallback.INSTANCE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 102, a successful result asks the day-time provider to resolve and passes
        // its answer to resultCallback through ResultLambda; any other result code reports
        // TIME_DAY_UNKNOWN directly. Other request codes are left to the base class.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                val provider = ServiceLocator.dayTimeProvider()
                provider.resolve(requireActivity(), ResultLambda(this, 0))
            } else resultCallback(TimeDayType.TIME_DAY_UNKNOWN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity result API only accepts registration while the fragment is being created,
        // so it is done here, before any permission request can launch.
        activityResult = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ResultHandler(9, this)
        )

    }

    fun getPreferences(): AppPreferences = preferences.value as AppPreferences

    open fun isBackHandled(): Boolean {
        return false
    }

    open fun onKeyShortcut(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
