/*
 * Pairs an editable title with a fixed SettingsItemType and is neither serializable nor
 * parcelable.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import settings.SettingsItemType

@Keep
data class SettingsItem(
    var title: String,
    val type: SettingsItemType,
)
