package app.listeners

/**
 * Marks the dialog that receives clicks on settings rows.
 */
interface SettingsListener
