package app.breathing

/** The statistics view model that the profile tab and the session summary (AchievementFragment) share. */
typealias AchievementViewModel = viewmodel.AchievementViewModel
