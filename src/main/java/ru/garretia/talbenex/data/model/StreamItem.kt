/*
 * Mutable holder pairing a playback stream state with two integer values.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import app.playback.StreamState

@Keep
data class StreamItem(var state: StreamState, var icon: Int, var clouds: Int) {}
