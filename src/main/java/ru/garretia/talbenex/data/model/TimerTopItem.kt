/*
 * Row data with a mutable title, fixed text fields and an integer rating.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class TimerTopItem(
    var title: String, val description: String, val duration: String, val preview: String, val rating: Int
)
