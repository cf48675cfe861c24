package app.listeners

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import model.DayTime

/**
 * The app's global state: premium flag, the current time of day with today's sunrise and sunset,
 * and a helper that sends Adjust events with callback parameters.
 */
object Analytics {

    /**
     * The time of day under the names MeditationListCollector picks the home's section by: one value
     * for each DayTime, in DayTime's order.
     */
    enum class Mode {
        DAY,
        MONTH,
        WEEK,
        ALL_TIME,
        YEAR,
    }

    /**
     * Set from the billing state once purchases are known.
     */
    @JvmField
    var isPremium: Boolean = false

    /**
     * The current time of day; TIME_DAY_UNKNOWN until it is worked out.
     */
    @JvmField
    var current: DayTime = DayTime.TIME_DAY_UNKNOWN

    /**
     * The time of day whose background was last applied to the main screen.
     */
    @JvmField
    var appliedTimeOfDay: DayTime = DayTime.TIME_DAY_UNKNOWN

    val mode: Mode
        get() = Mode.values()[current.ordinal]

    /**
     * Today's sunrise and sunset in epoch milliseconds; 0 while unknown.
     */
    @JvmField
    var sunrise: Long = 0L

    @JvmField
    var sunset: Long = 0L

    /**
     * The premium flag under the name DeeplinkViewModel reads.
     */
    val isActive: Boolean
        get() = isPremium

    // Other names that callers use for the current time of day.
    var currentTimeDay: DayTime
        get() = current
        set(value) {
            current = value
        }

    var currentTimeOfDay: DayTime
        get() = current
        set(value) {
            current = value
        }

    var timeOfDay: DayTime
        get() = current
        set(value) {
            current = value
        }

    var currentMode: DayTime
        get() = current
        set(value) {
            current = value
        }

    // Other names that callers use when they store the sun times.
    var sunriseTime: Long
        get() = sunrise
        set(value) {
            sunrise = value
        }

    var sunsetTime: Long
        get() = sunset
        set(value) {
            sunset = value
        }

    /**
     * Sends the Adjust event with each pair as a callback parameter; null values are left out.
     */
    @JvmStatic
    fun trackEvent(token: String, params: List<Pair<String, String?>>) {
        val event = AdjustEvent(token)
        params.forEach { (key, value) ->
            if (value != null) event.addCallbackParameter(key, value)
        }
        Adjust.trackEvent(event)
    }

    @JvmStatic
    fun trackEvent(token: String, params: Map<String, String?>) {
        trackEvent(token, params.toList())
    }
}
