package app.extensions

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Reports the bottom system-bar inset of this activity's window whenever the insets change. */
fun Activity.setWindowInsetsListener(listener: (Int?) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
        listener(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        ViewCompat.onApplyWindowInsets(view, insets)
    }
}

/** Asks for the activity-recognition permission (API 29 and later). */
fun requestActivityRecognition(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 103)
    }
}

/**
 * Registers the receiver with the export flags from API 33 on (as ContextCompat.registerReceiver
 * of later androidx.core versions does); earlier versions take no flags.
 */
fun registerReceiver(context: android.content.Context, receiver: android.content.BroadcastReceiver, filter: android.content.IntentFilter, flags: Int) =
    if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, flags)
    else context.registerReceiver(receiver, filter)
