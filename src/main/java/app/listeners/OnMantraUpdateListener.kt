package app.listeners

/**
 * Marks the screen that the mantra menu refreshes after a change.
 */
interface OnMantraUpdateListener
