package app.listeners

/**
 * Marks the screen that receives removals of timer background sounds.
 */
interface BackgroundListener
