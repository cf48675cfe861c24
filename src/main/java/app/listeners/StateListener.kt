package app.listeners

/**
 * Marks the screen that receives clicks on the stream (sound scene) row.
 */
interface StateListener
