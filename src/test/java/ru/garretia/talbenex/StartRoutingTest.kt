/*
 * Starts the app from its launcher activity with StartRun.shown, limited to three activities, and
 * compares the classes shown in order. Without the first-run flag cleared the third activity is
 * the onboarding; with it cleared, the main screen. The content server is shared by both tests.
 */
package ru.garretia.talbenex

import app.auth.ContentServerRule
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.garretia.talbenex.ui.HeadphoneActivity
import ru.garretia.talbenex.ui.StartActivity
import ru.garretia.talbenex.ui.main.MainActivity
import ru.garretia.talbenex.ui.onboarding.OnboardingActivity

/** Job 1: from the launcher activity, a first run reaches the onboarding, a later run the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRoutingTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun first_run_goes_through_the_headphone_screen_to_the_onboarding() {
        // The preferences are untouched here, so the app sees a first run.
        assertEquals(
            listOf(StartActivity::class.java, HeadphoneActivity::class.java, OnboardingActivity::class.java),
            StartRun.shown(RuntimeEnvironment.getApplication(), 3))
    }

    @Test
    fun a_later_run_opens_the_main_screen_once_the_catalogues_are_loaded() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        assertEquals(
            listOf(StartActivity::class.java, HeadphoneActivity::class.java, MainActivity::class.java),
            StartRun.shown(app, 3))
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
