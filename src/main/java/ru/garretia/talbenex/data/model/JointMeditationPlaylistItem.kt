/*
 * Immutable title, description and url; unlike JointMeditationItem, it has no preview or
 * listeners.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class JointMeditationPlaylistItem(
    val title: String,
    val description: String,
    val url: String
)
