/*
 * Holds localized onboarding and paywall text, decoded with kotlinx.serialization from JSON keyed
 * first by language, then by screen. Both language blocks share one shape, so callers pick a block
 * by locale and read fields downward. Property names must match the JSON keys, since no
 * @SerialName renames them.
 */
package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RemoteConfigPhrases(
    val en: PhrasesBlock,
    val ru: PhrasesBlock
) {
    @Keep
    @Serializable
    data class PhrasesBlock(
        val onboarding_1: Onboarding,
        val paywalls: Paywalls
    )

    @Keep
    @Serializable
    data class Onboarding(
        val initial: Initial,
        val user_goal: UserGoal,
        val user_info: UserInfo
    ) {
        @Keep
        @Serializable
        data class Initial(
            val phrases_chain: List<PhrasesChain>
        ) {
            @Keep
            @Serializable
            data class PhrasesChain(
                val boldText: String,
                val fullText: String
            )
        }

        @Keep
        @Serializable
        data class UserGoal(
            val phrases_chain: List<PhrasesChain>,
            val subtitle: String,
            val title: String
        ) {
            /**
             * This has the same fields as Initial.PhrasesChain but is a separate type, so changing
             * one leaves the other untouched.
             */
            @Keep
            @Serializable
            data class PhrasesChain(
                val boldText: String,
                val fullText: String
            )
        }

        @Keep
        @Serializable
        data class UserInfo(
            val title: String
        )
    }

    @Keep
    @Serializable
    data class Paywalls(
        val paywall_1: Paywall1,
        val paywall_2: Paywall2
    ) {
        @Keep
        @Serializable
        data class Paywall1(
            val continue_button_text: String,
            val subtitle: Subtitle,
            val title: String
        ) {
            @Keep
            @Serializable
            data class Subtitle(
                val firstTextPart: String,
                val secondTextPart: String
            )
        }

        @Keep
        @Serializable
        data class Paywall2(
            val continue_button_text: String,
            val title: String
        )
    }
}
