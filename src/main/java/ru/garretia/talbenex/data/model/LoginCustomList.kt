/*
 * Holds en and ru screen lists for kotlinx.serialization, each Screen carrying a title, type,
 * name, content strings and footer text.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoginCustomList(
    val en: En,
    val ru: Ru
) {
    @Keep
    @Serializable
    data class En(
        val screens: List<Screen>
    )

    @Keep
    @Serializable
    data class Ru(
        val screens: List<Screen>
    )

    @Keep
    @Serializable
    data class Screen(
        val content: ArrayList<String>,
        val footer_text: String,
        val screen_type: String,
        val screenname: String,
        val title: String
    )
}
