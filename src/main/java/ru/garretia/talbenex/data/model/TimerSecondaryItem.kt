/*
 * Row data with a mutable title and fixed duration and preview strings.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class TimerSecondaryItem(var title: String, val duration: String, val preview: String)
