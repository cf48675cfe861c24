package app.download2

import android.app.Activity

/** overrideActivityTransitions for callers that hold the activity rather than run inside it. */
fun overrideActivityTransitions(activity: Activity) = activity.overrideActivityTransitions()
