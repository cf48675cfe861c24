package app.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Patterns
import androidx.fragment.app.Fragment

/**
 * The sign-in screens' helpers: the e-mail rule and this app's page in the system settings.
 */
object AppSettingsLauncher {

    /** An address as Android's own e-mail pattern reads one. */
    fun isValidEmail(text: CharSequence?) = text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    fun openAppSettings(fragment: Fragment) {
        fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", fragment.requireContext().packageName, null)))
    }
}
