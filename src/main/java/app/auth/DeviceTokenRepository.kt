package app.auth

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push (Firebase Messaging) device token. The first commit names no endpoint that receives
 * it, so the token is fetched and logged only. Without a configured Firebase app (no
 * google-services settings, as under Robolectric) there is no token and nothing is sent.
 */
class DeviceTokenRepository(private val context: Context) {

    fun sendDeviceTokenToServer() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            Log.w(TAG, "sendDeviceTokenToServer: Firebase is not configured, no device token")
            return
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "sendDeviceTokenToServer: device token ${task.result}")
            } else {
                Log.w(TAG, "sendDeviceTokenToServer: no device token", task.exception)
            }
        }
    }

    companion object {
        private const val TAG = "DeviceTokenRepository"
    }
}
