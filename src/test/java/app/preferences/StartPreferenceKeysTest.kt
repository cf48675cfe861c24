/*
 * Each test writes raw keys through one DailyPreferences and reads them through a new one, through
 * StartupViewModel or through DailyPreferences' getters, so key names and defaults must match what
 * those readers use.
 */
package app.preferences

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.breathing.StartupViewModel
import app.model.Sex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The keys that the start (StartActivity, FirstRunRedirect) and onboarding (FragmentOnboardingAgreements,
 * CodeActivationObserver, the target screens) write are read back by a later DailyPreferences on the same file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartPreferenceKeysTest {

    /**
     * A new instance per call, so no value is read from an earlier object's own fields.
     */
    private fun fresh() = DailyPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun first_run_flag_defaults_to_true_and_stays_cleared() {
        assertTrue(StartupViewModel(fresh()).isFirstRun())
        // apply updates the in-memory store at once, and Context hands out the same store per file
        // name, so the next instance sees the value without waiting for the disk write.
        fresh().sharedPreferences.edit().putBoolean("KEY_IS_FIRST_RUN", false).apply()
        assertFalse(StartupViewModel(fresh()).isFirstRun())
    }

    @Test
    fun onboarding_answers_round_trip() {
        val written = fresh()
        written.sharedPreferences.edit().putBoolean("KEY_DEEPLINK_ACTIVATED", true).apply()
        written.prefs.edit().putInt("KEY_USER_SEX", Sex.MALE.ordinal).apply()
        written.prefs.edit().putString("KEY_CUSTOM_PARAMS_LIST", "[{\"key\":\"goal\"}]").apply()
        written.prefs.edit().putBoolean("KEY_IS_FIRST_LAUNCH", false).apply()

        val read = fresh()
        assertTrue(read.sharedPreferences.getBoolean("KEY_DEEPLINK_ACTIVATED", false))
        // Sex is kept as its ordinal; a missing key would read 0, the first constant.
        assertEquals(Sex.MALE, Sex.values().first { it.ordinal == read.prefs.getInt("KEY_USER_SEX", 0) })
        assertEquals("[{\"key\":\"goal\"}]", read.prefs.getString("KEY_CUSTOM_PARAMS_LIST", null))
        assertFalse(read.prefs.getBoolean("KEY_IS_FIRST_LAUNCH", true))
    }

    @Test
    fun daily_target_defaults_to_ten_minutes_and_round_trips() {
        assertEquals(600, fresh().getTargetTime())
        fresh().prefs.edit().putInt("KEY_TARGET_DAY_TIME", 900).apply()
        assertEquals(900, fresh().getTargetTime())
        // setTargetTime writes what durationSeconds reads: 1200 seconds, twenty minutes.
        fresh().setTargetTime(1200)
        assertEquals(1200, fresh().durationSeconds())
    }
}
