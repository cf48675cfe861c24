package ru.garretia.talbenex.ui.main

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.model.AchievementScreen
import ru.garretia.talbenex.R

/**
 * Opens the screen that a navigation event names (NavigationViewModel.navigate) in the main graph, with the
 * event's extras as the destination's arguments: the player, the daily target and the breathing exercise. A
 * screen that the main graph does not hold is left alone.
 */
fun MainActivity.openScreen(event: Pair<AchievementScreen, Bundle?>) {
    val destination = when (event.first) {
        AchievementScreen.SCREEN_MAIN_PLAYER -> R.id.playerFragment
        AchievementScreen.SCREEN_MAIN_TARGET -> R.id.targetFragment
        AchievementScreen.SCREEN_MAIN_EXERCISE -> R.id.exerciseFragment
        else -> return
    }
    (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        .navigate(destination, event.second)
}
