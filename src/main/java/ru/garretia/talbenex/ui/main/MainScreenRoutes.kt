package ru.garretia.talbenex.ui.main

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.model.AchievementScreen
import ru.garretia.talbenex.R
import ui.screens.BaseFragment

/**
 * Opens the screen that a navigation event names (NavigationViewModel.navigate) in the main graph, with the
 * event's extras as the destination's arguments: the player, the daily target, the breathing exercise and the
 * session summary that follows the player or the exercise. A screen that the main graph does not hold is left alone.
 */
fun MainActivity.openScreen(event: Pair<AchievementScreen, Bundle?>) {
    val destination = when (event.first) {
        AchievementScreen.SCREEN_MAIN_PLAYER -> R.id.playerFragment
        AchievementScreen.SCREEN_MAIN_TARGET -> R.id.targetFragment
        AchievementScreen.SCREEN_MAIN_EXERCISE -> R.id.exerciseFragment
        AchievementScreen.SCREEN_PLAYER_ACHIEVEMENT, AchievementScreen.SCREEN_EXERCISE_ACHIEVEMENT -> R.id.action_achievement
        else -> return
    }
    (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        .navigate(destination, event.second)
}

/**
 * Back on the main screen: the screen shown in the main graph takes it first (BaseFragment.isBackHandled: the exercise
 * asks whether to stop, the player opens the session summary); otherwise the activity finishes, as coded.
 */
fun MainActivity.goBack() {
    val host = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
    if ((host.childFragmentManager.primaryNavigationFragment as? BaseFragment)?.isBackHandled() != true) finish()
}
