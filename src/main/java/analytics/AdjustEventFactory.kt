package analytics

import com.adjust.sdk.AdjustEvent

/** Builds Adjust events for the callers that name them through this object (the profile's buttons). */
object AdjustEvents {

    /**
     * An event for [token] with [params] as its callback parameters. [value] and [params] arrive with the names
     * the callers give them ([valueName], [paramsName]); both are non-null here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createAdjustEventFrom(
        value: String,
        valueName: String,
        params: Map<String, String>,
        paramsName: String,
        token: String,
    ): AdjustEvent = AdjustEvent(token).apply { params.forEach { (key, item) -> addCallbackParameter(key, item) } }
}
