package fk

/**
 * A dot on AwarenessView's ring: its angle in degrees (clockwise from 3 o'clock) and the percentage
 * of a full turn at which it lights up.
 */
data class AwarenessPoint(val angle: Double, val threshold: Float)
