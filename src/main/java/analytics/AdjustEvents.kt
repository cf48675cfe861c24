package analytics

import app.listeners.Analytics

/**
 * Sends an Adjust event with the pairs as callback parameters (Analytics.trackEvent).
 */
fun trackAdjustEvent(token: String, params: List<Pair<String, String?>>) = Analytics.trackEvent(token, params)

/** The same, under the name the mantra menu's download and favourite listener imports. */
fun trackEvent(token: String, params: List<Pair<String, String?>>) = Analytics.trackEvent(token, params)
