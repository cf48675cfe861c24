package app.util2

import com.adjust.sdk.AdjustEvent

/**
 * The helpers that Kotlin callers name as GeneralHelpers.x (ProgressSeekListener); the same as GeneralHelpers.kt's
 * top-level createAdjustEvent, which is still out of the build.
 */
object GeneralHelpers {
    /** Both arguments are only null-checked; the event carries just the token. */
    fun createAdjustEvent(value: String?, valueName: String, list: List<*>?, listName: String, token: String): AdjustEvent {
        requireNotNull(value) { valueName }
        requireNotNull(list) { listName }
        return AdjustEvent(token)
    }
}
