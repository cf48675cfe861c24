package app.listeners

/**
 * Timer screen actions: openSelector opens the selector on the given tab.
 */
interface TimerActions {

    fun openSelector(i: Int)
}
