package ru.garretia.talbenex

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import app.auth.ContentServerRule
import app.listeners.Analytics
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone
import model.DayTime
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.garretia.talbenex.ui.main.MainActivity
import ru.garretia.talbenex.ui.main.MainFragment

/**
 * Job 18: on the main screen the time of day comes from the sun at the device's position, or from the clock without
 * the location permission, and sets the main background; the check repeats every 30 s.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DaytimeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val utc get() = Instant.now().atZone(ZoneOffset.UTC).let { it.hour + it.minute / 60.0 }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("talbenex.location")
        TimeZone.setDefault(null)
        Analytics.current = DayTime.TIME_DAY_UNKNOWN; Analytics.appliedTimeOfDay = DayTime.TIME_DAY_UNKNOWN
        Analytics.sunrise = 0L; Analytics.sunset = 0L
    }

    /** Starts the app up to the main screen and plays [steps] there (its location permission request's answer). */
    private fun mainScreen(vararg steps: String): MainFragment {
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        val run = StartRun.Run(app, 3).apply { start(); play(steps.toList()) }
        val host = (run.top as MainActivity).supportFragmentManager.findFragmentById(R.id.container)!!
        return host.childFragmentManager.fragments.single { it is MainFragment } as MainFragment
    }

    /** The colour of the main background now shown (each background is a plain fill). */
    private val MainFragment.background get() = (pagerBinding.content.background as GradientDrawable).color!!.defaultColor

    private fun fill(drawable: Int) = (app.getDrawable(drawable) as GradientDrawable).color!!.defaultColor

    @Test
    fun the_sun_at_the_devices_position_decides_the_period_and_the_background() {
        // On the equator where the sun's time is 02:00 now: after sunset and before sunrise.
        val hours = ((2 - utc) % 24 + 24) % 24
        System.setProperty("talbenex.location", "0,${(if (hours > 12) hours - 24 else hours) * 15}")
        val main = mainScreen("grant ACCESS_FINE_LOCATION ACCESS_COARSE_LOCATION")

        assertEquals(DayTime.TIME_DAY_NIGHT, Analytics.current)
        assertEquals(fill(R.drawable.night_background_main), main.background)
    }

    @Test
    fun without_the_permission_the_clock_decides_and_the_check_every_30_s_follows_it() {
        val main = mainScreen("zone ${zoneAt(3).id}", "deny")
        assertEquals(DayTime.TIME_DAY_NIGHT, Analytics.current)
        assertEquals(fill(R.drawable.night_background_main), main.background)

        TimeZone.setDefault(TimeZone.getTimeZone(zoneAt(15)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertEquals(fill(R.drawable.night_background_main), main.background)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(DayTime.TIME_DAY_DAY, Analytics.current)
        assertEquals(fill(R.drawable.day_background_main), main.background)
    }

    /** The device's time zone where the clock shows [hour] now. */
    private fun zoneAt(hour: Int) = ZoneOffset.ofHours(((hour - utc.toInt()) % 24 + 36) % 24 - 12)

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
