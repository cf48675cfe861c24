/*
 * Pairs a token string with an integer count as one immutable record.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class ListenedHistoryItem(
    val token: String,
    val count: Int
)
