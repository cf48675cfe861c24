package app.listeners

/**
 * The subscription state as OnboardingObserver reads it: the premium flag that billing sets.
 */
object MarginAnimationListener {
    val isSubscribed: Boolean
        get() = Analytics.isPremium
}
