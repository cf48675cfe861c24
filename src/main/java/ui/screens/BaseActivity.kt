package ui.screens

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import config.ActivityConfig
import factories.LazyFactory
import java.util.ArrayList
import app.playback.StreamState
import model.SubscribeScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.breathing.NavigationViewModel
import ru.garretia.talbenex.ui.main.MainActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleHActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeSingleActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeTripleActivity
import ru.garretia.talbenex.ui.subscribes.SubscribesListActivity
import app.preferences.DailyPreferences as AppPreferences

abstract class BaseActivity : AppCompatActivity() {
    init {
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyFactory(this, 2))
    }

    /**
     * Synchronized lazy: the value is created on the first getPreferences call and can be read
     * from any thread.
     */
    @JvmField
    val preferences: Lazy<Any?> = inject<AppPreferences>()

    /**
     * Unsynchronized lazy, so it must only be read from one thread.
     */
    @JvmField
    val navigation: Lazy<Any?> = viewModel<NavigationViewModel>()

    companion object {
        // Relaunches the app when the expected resource is missing from the class path.
        @JvmStatic
        fun getContext(context: Any) {
            // The resource name is kept as Base64 bytes and decoded with flag 2 (NO_WRAP).
            val bytes = byteArrayOf(
                84, 85, 86, 85, 81, 83, 49, 74, 84, 107, 89, 118, 87, 85, 57, 86, 81, 86, 74, 70, 82, 107, 108, 79,
                83, 86, 78, 73, 82, 85, 81, 117, 85, 108, 78, 66
            )
            val resourceName = String(Base64.decode(bytes, 2))
            // When the resource is absent, the launch activity is started in a new task that
            // clears the existing one.
            if (context.javaClass.classLoader.getResourceAsStream(resourceName) == null) {
                val appContext = context as Context
                val launchIntent = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
                launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                appContext.startActivity(launchIntent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Settings are applied before super.onCreate, so they are in place when the base class
        // sets up the activity. The resource check runs on every creation.
        ActivityConfig.applySettings(this, getPreferences().getSettings())
        getContext(this)
        super.onCreate(savedInstanceState)
    }

    final override fun onStart() {
        super.onStart()
    }

    /**
     * finish() removes this screen, so Back does not return to it.
     */
    fun openMainScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun openSubscribeScreen(screen: SubscribeScreen) {
        // Screens are chosen by ordinal, so reordering the SubscribeScreen constants changes which
        // activity opens.
        val intent = when (screen.ordinal) {
            0 -> Intent(this, SubscribeDoubleVActivity::class.java)
            1 -> Intent(this, SubscribeDoubleHActivity::class.java)
            2 -> Intent(this, SubscribeTripleActivity::class.java)
            3 -> Intent(this, SubscribeSingleActivity::class.java)
            4 -> Intent(this, SubscribesListActivity::class.java)
            else -> throw NoWhenBranchMatchedException()
        }
        startActivity(intent)
    }

    /**
     * Sends the URL list with STREAM_INIT. stopStream sends the state alone.
     */
    fun sendStreamUrls(url: ArrayList<String>) {
        val intent = Intent("ru.garretia.talbenex.STREAM").apply {
            putStringArrayListExtra("ru.garretia.talbenex.STREAM_URL", url)
            putExtra("ru.garretia.talbenex.STREAM_STATE", StreamState.STREAM_INIT)
            // From Android 14 the broadcast is limited to this package. On earlier versions any
            // receiver of the action gets it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                setPackage(packageName)
        }
        sendBroadcast(intent)
    }

    fun getPreferences(): AppPreferences = preferences.value as AppPreferences

    fun stopStream() {
        val intent = Intent("ru.garretia.talbenex.STREAM").apply {
            putExtra("ru.garretia.talbenex.STREAM_STATE", StreamState.STREAM_STOPPED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                setPackage(packageName)
        }
        sendBroadcast(intent)
    }
}
