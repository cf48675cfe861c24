/*
 * Serializable user record whose subscribe flag defaults to false when the field is absent from
 * the input.
 */
package ru.garretia.talbenex.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SupabaseUser(val subscribe: Boolean = false)
