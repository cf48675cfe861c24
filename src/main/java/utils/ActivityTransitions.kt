package utils

import android.app.Activity
import app.download2.overrideActivityTransitions

/** The app's transition for a screen that opens (slides up). */
fun overrideActivityTransitions(activity: Activity) = activity.overrideActivityTransitions()
