package ru.garretia.talbenex.ui.main

import android.os.Bundle
import app.breathing.HomeViewModel
import app.breathing.NavigationViewModel
import app.model.AchievementScreen

/** Today's target (HomeViewModel.targetTime) under the name MainActivity observes. */
val HomeViewModel.todayTarget get() = targetTime

/**
 * Opens a deep link's screen: the event is (accepted, (screen, extras)); a refused link or one
 * that names no screen is dropped.
 */
fun NavigationViewModel.navigate(event: Pair<Boolean, Pair<*, *>>, extras: Bundle?) {
    val screen = event.second.first as? AchievementScreen ?: return
    if (event.first) navigate(screen, extras ?: event.second.second as? Bundle)
}
