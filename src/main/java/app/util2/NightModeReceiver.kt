package app.util2

/**
 * MultiActionReceiver kind 0's target: an automatic night-mode manager (AppCompat's AutoNightModeManager, which the
 * served appcompat keeps package-private), with its kind (0 power save, else time) and the delegate it updates.
 */
interface ModeReceiver {
    val type: Int
    val delegate: NightModeDelegate
}

/** The delegate that applies day or night again (AppCompatDelegateImpl.applyDayNight, private in the served appcompat). */
fun interface NightModeDelegate {
    fun applyDayNight(allowRecreation: Boolean, isLocalesApplied: Boolean): Boolean
}
