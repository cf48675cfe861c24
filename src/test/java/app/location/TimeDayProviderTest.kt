/*
 * Checks how MeditationHelper.currentTimeOfDay picks morning, day, evening or night from the sun
 * times held in Analytics, or from the clock when both are zero. It also checks that
 * TimeDayProvider.computeTimeDay fills those times from a location. Analytics and the default time
 * zone are shared state, so each test resets them.
 */
package app.location

import android.app.Application
import android.location.Location
import app.listeners.Analytics
import app.util.MeditationHelper
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import model.DayTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeDayProviderTest {

    private val hour = TimeUnit.HOURS.toMillis(1)

    @After
    fun reset() {
        Analytics.sunrise = 0L; Analytics.sunset = 0L; Analytics.current = DayTime.TIME_DAY_UNKNOWN
        // null restores the zone the program started with.
        TimeZone.setDefault(null)
    }

    /**
     * Offsets from now keep the cases the same whatever hour the test runs.
     */
    private fun at(sunriseFromNow: Long, sunsetFromNow: Long): DayTime {
        val now = System.currentTimeMillis()
        Analytics.sunrise = now + sunriseFromNow; Analytics.sunset = now + sunsetFromNow
        return MeditationHelper.currentTimeOfDay()
    }

    @Test
    fun sunrise_and_sunset_decide_morning_day_evening_or_night_and_the_clock_decides_without_them() {
        // A sunrise still half an hour away already counts as morning.
        assertEquals(DayTime.TIME_DAY_MORNINNG, at(hour / 2, 14 * hour))
        assertEquals(DayTime.TIME_DAY_DAY, at(-6 * hour, 5 * hour))
        assertEquals(DayTime.TIME_DAY_EVENING, at(-13 * hour, hour / 2))
        assertEquals(DayTime.TIME_DAY_NIGHT, at(-20 * hour, -5 * hour))

        // The clock's hour in the device's time zone: the ranges share their end hours and the earlier one wins.
        Analytics.sunrise = 0L; Analytics.sunset = 0L
        val utc = Instant.now().atZone(ZoneOffset.UTC).hour
        val periods = mapOf(6 to DayTime.TIME_DAY_NIGHT, 11 to DayTime.TIME_DAY_MORNINNG, 18 to DayTime.TIME_DAY_DAY, 19 to DayTime.TIME_DAY_EVENING)
        for ((clock, period) in periods) {
            // The offset makes the local hour equal clock. With utc 20 and clock 6, (6 - 20 + 36)
            // % 24 - 12 = 10, and 20 + 10 is 6 the next day. Results stay within -12..11.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((clock - utc + 36) % 24 - 12)))
            assertEquals(period, MeditationHelper.currentTimeOfDay())
        }
    }

    @Test
    fun a_location_stores_todays_sun_times_and_reports_the_time_of_day() {
        val moscow = Location("test").apply { latitude = 55.75; longitude = 37.62 }
        var reported: DayTime? = null
        TimeDayProvider.computeTimeDay(TimeDayProvider(), moscow) { reported = it }

        // Both times are set, with sunrise first.
        assertTrue(Analytics.sunrise in 1 until Analytics.sunset)
        assertEquals(MeditationHelper.currentTimeOfDay(), reported)
        assertEquals(reported, Analytics.timeOfDay)
    }
}
