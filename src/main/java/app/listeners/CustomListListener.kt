package app.listeners

/**
 * Marks the screen that receives clicks on custom-list rows.
 */
interface CustomListListener
