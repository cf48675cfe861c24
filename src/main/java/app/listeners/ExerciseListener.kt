package app.listeners

/**
 * Marks the screen that receives clicks on breathing-exercise rows.
 */
interface ExerciseListener
