/*
 * Immutable record of a title, description, preview, url and integer listener count.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep

@Keep
data class JointMeditationItem(
    val title: String,
    val description: String,
    val preview: String,
    val url: String,
    val listeners: Int
)
