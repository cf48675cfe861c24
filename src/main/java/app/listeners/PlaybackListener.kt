package app.listeners

/**
 * Marks the screen that hosts the playback rows of the main list.
 */
interface PlaybackListener
