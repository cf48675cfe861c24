package app.listeners

/**
 * Marks the dialog that receives the chosen metronome sound.
 */
interface MetronomeSelectionListener
