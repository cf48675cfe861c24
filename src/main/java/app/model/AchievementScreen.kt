package app.model

/**
 * Navigation target posted by NavigationViewModel and StartupViewModel.
 *
 * The order matters: OnboardingObserver switches on the ordinal, where 10 is SCREEN_TARGET_BEGIN
 * and 11 is SCREEN_MAIN. The four onboarding steps before them fill ordinals 6 to 9.
 */
enum class AchievementScreen {
    SCREEN_MAIN_PLAYER,
    SCREEN_MAIN_TARGET,
    SCREEN_MAIN_EXERCISE,
    SCREEN_MAIN_SELECTOR,
    SCREEN_PLAYER_ACHIEVEMENT,
    SCREEN_EXERCISE_ACHIEVEMENT,
    SCREEN_APP_GOALS,
    SCREEN_BENEFITS,
    SCREEN_MEDITATION_EXPERIENCE,
    SCREEN_ONBOARDING_FINISH,
    SCREEN_TARGET_BEGIN,
    SCREEN_MAIN,
}
