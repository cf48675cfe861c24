package ru.garretia.talbenex.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The answers given on one onboarding quiz screen, stored as JSON under "KEY_CUSTOM_PARAMS_LIST".
 */
@Keep
@Serializable
data class CustomParamsItem(
    val screenname: String,
    val answers: List<String>,
)
