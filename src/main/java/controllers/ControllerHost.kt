package controllers

/**
 * A controller whose text state is refreshed from a posted Runnable (SwitchRunnable kind 2 calls
 * setText(false): refresh without animation).
 */
interface ControllerHost {
    fun setText(animate: Boolean)
}
