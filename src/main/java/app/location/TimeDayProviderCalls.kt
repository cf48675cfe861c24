package app.location

import android.app.Activity

/** fetchLocation for callers that only need to know that the time of day is known now. */
fun TimeDayProvider.fetchLocation(activity: Activity, onDone: () -> Unit) =
    fetchLocation(activity) { _ -> onDone() }

/** The time of day from the last known location (fetchLocation reads only that one). */
fun TimeDayProvider.fetchLastKnownLocation(activity: Activity, onDone: () -> Unit) =
    fetchLocation(activity) { _ -> onDone() }
