package app.listeners

/**
 * Told which settings entry (theme, language, text, ...) the settings dialog forwards. The type
 * is the settings item type enum; its constants are told apart by ordinal.
 */
interface OnSettingsProfileListener {

    fun handleAction(type: Enum<*>) {}
}
