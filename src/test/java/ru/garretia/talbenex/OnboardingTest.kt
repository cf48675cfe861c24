package ru.garretia.talbenex

import app.auth.ContentServerRule
import java.io.File
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.garretia.talbenex.ui.HeadphoneActivity
import ru.garretia.talbenex.ui.StartActivity
import ru.garretia.talbenex.ui.main.MainActivity

/**
 * Jobs 2 and 3 from a first start, as their steps files play them: what shows (and what the app asks of
 * the system) up to the main screen, the Continue taps that must stay put, and what the answers leave
 * in the preferences.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("preferences", 0)

    @After
    fun stop() = stopKoin()

    @Test
    fun questionnaire_goes_screen_by_screen_to_the_target_and_the_main_screen() {
        val out = play("onboarding.steps")
        assertEquals(
            listOf("StatsAgreementFragment", "AlertDialog", "IntroFragment",
                "ASKS android.intent.action.VIEW https://talbenex.example/terms",
                "ASKS android.intent.action.VIEW https://talbenex.example/privacy",
                "UserInfoFragment", "MeditationExperienceFragment", "MainGoalsFragment", "AppGoalsFragment",
                "MoodFragment", "PracticeFragment", "LocationFragment",
                "ASKS android.content.pm.action.REQUEST_PERMISSIONS android.permission.ACCESS_FINE_LOCATION,android.permission.ACCESS_COARSE_LOCATION",
                "NotificationFragment",
                "ASKS android.content.pm.action.REQUEST_PERMISSIONS android.permission.POST_NOTIFICATIONS",
                "TargetFragment", "MainActivity"),
            shownUntilMain(out))
        // A Continue with nothing picked (or no age) stays: otherwise the next pick finds no view.
        assertEquals(emptyList<String>(), out.filter { it.startsWith("NO VIEW") })
        // The drag made the default 10 minutes longer, and Continue kept it.
        assertTrue(prefs.getInt("KEY_TARGET_DAY_TIME", 0) > 600)
        assertFalse(prefs.getBoolean("KEY_IS_FIRST_RUN", true))
        assertEquals(
            listOf(StartActivity::class.java, HeadphoneActivity::class.java, MainActivity::class.java),
            StartRun.shown(app, 3))
    }

    @Test
    fun agreements_quiz_saves_the_sex_and_the_answers_as_json_then_the_target() {
        val out = play("agreements.steps")
        assertEquals(
            listOf("StatsAgreementFragment", "AlertDialog", "FragmentOnboardingAgreements",
                "FragmentOnboardingTarget", "SimpleInfoDialogFragment",
                "ASKS android.content.pm.action.REQUEST_PERMISSIONS android.permission.ACCESS_FINE_LOCATION,android.permission.ACCESS_COARSE_LOCATION",
                "MainActivity"),
            shownUntilMain(out))
        // The quiz's next button shows only once the sex is chosen.
        assertEquals(listOf("NO VIEW loginNextButton"), out.filter { it.startsWith("NO VIEW") })
        assertEquals(1, prefs.getInt("KEY_USER_SEX", -1))
        assertEquals(
            """[{"screenname":"goalsScreen","answers":["Less stress","Better sleep"]},""" +
                """{"screenname":"experienceScreen","answers":["Sometimes"]}]""",
            prefs.getString("KEY_CUSTOM_PARAMS_LIST", null))
        assertTrue(prefs.getInt("KEY_TARGET_DAY_TIME", 0) >= 30)
        assertFalse(prefs.getBoolean("KEY_IS_FIRST_RUN", true))
    }

    /** Plays the steps file from a first start and returns the runner's printed lines. */
    private fun play(steps: String) =
        printed { StartRun.Run(app).apply { start() }.play(File("src/test/resources/steps/$steps").readLines()) }

    /** What came on top after the onboarding's host and what was asked, up to the main screen. */
    private fun shownUntilMain(out: List<String>): List<String> {
        val shown = out.filter { it.startsWith("SHOWS ") || it.startsWith("ASKS ") }
            .map { it.removePrefix("SHOWS ") }
            .dropWhile { it != "NavHostFragment" }.drop(1)
        return shown.take(shown.indexOf("MainActivity") + 1)
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
