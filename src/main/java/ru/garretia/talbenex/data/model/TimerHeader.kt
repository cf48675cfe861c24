/*
 * Holds one title string, and @Keep stops code shrinking from removing it.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class TimerHeader(val title: String)
