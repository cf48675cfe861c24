package app.listeners

/**
 * Launch-wide flags. deeplinkChecked says whether this launch already looked at a deeplink; no
 * step of the start sets it yet, so it stays false.
 */
object LaunchState {
    @JvmField
    var deeplinkChecked: Boolean = false
}
