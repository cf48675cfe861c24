package app.listeners

/**
 * Marks the screen that receives clicks on joint-meditation rows.
 */
interface MediationListener
