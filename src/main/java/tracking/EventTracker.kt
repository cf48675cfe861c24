package tracking

import app.listeners.Analytics

/**
 * Adjust events with callback parameters; forwards to Analytics.trackEvent.
 */
object EventTracker {
    @JvmStatic
    fun track(token: String, params: List<Pair<String, String?>>) = Analytics.trackEvent(token, params)
}
