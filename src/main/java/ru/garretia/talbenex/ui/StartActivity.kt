/*
 * Acts as an entry screen with no UI of its own. It records an Adjust event, marks in preferences
 * when it was opened by a link, sends the device token and starts the audio service. It then
 * subscribes to AppsFlyer deep links, hands over to HeadphoneActivity and finishes; the deep-link
 * callback can run after that and writes the same preference flag.
 */
package ru.garretia.talbenex.ui

import android.content.Intent
import android.os.Bundle
import ui.screens.BaseActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.MainApplication
import ru.garretia.talbenex.workers.AudioPlayerService
import viewmodel.StartViewModel

class StartActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    private val viewModel: StartViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))

        val dataintent = intent
        // A VIEW intent means the app was opened from a link.
        if (Intent.ACTION_VIEW == dataintent.action) {
            getPreferences().sharedPreferences.edit().putBoolean("KEY_DEEPLINK_ACTIVATED", true)
                .apply()
        }

        viewModel.repository.sendDeviceTokenToServer()

        startService(
            Intent(
                MainApplication.getContext(),
                AudioPlayerService::class.java
            )
        )
        val appsflyerGetInstance = AppsFlyerLib.getInstance()
        // Only a FOUND result sets the flag; any other status leaves it as it was.
        appsflyerGetInstance.subscribeForDeepLink { deepLinkResult ->
            if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
                getPreferences().sharedPreferences.edit().putBoolean("KEY_DEEPLINK_ACTIVATED", true)
                    .apply()
            }
        }
        startActivity(Intent(this, HeadphoneActivity::class.java))
        // Finishing removes this screen from the back stack.
        finish()

    }

}
