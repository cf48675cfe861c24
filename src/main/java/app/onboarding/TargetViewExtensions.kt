package app.onboarding

import android.app.Application
import app.instance.AppHolder
import ru.garretia.talbenex.views.FingerView

/**
 * Shows [text] on the bar; [refresh] fades it in anew.
 */
fun FingerView.setText(text: String, refresh: Boolean) = setText(text, animated = refresh)

/**
 * The application, as the step runners read it.
 */
internal val AppHolder.application: Application
    get() = getApplication()
