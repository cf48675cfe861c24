package app.utils

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.settings.AppSettingsLauncher
import ru.garretia.talbenex.R

/** The sign-in screen's e-mail rule (AppSettingsLauncher.isValidEmail). */
val CharSequence?.isEmailValid get() = AppSettingsLauncher.isValidEmail(this)

/** Opens the privacy policy in a browser (the sign-in screen's privacy link). */
fun Fragment.openLink() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))))
