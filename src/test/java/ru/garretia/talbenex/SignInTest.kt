package ru.garretia.talbenex

import android.os.Looper
import android.view.View
import app.auth.StandInAuthServer
import app.auth.StandInContentServer
import app.breathing.SupabaseViewModel
import app.breathing.SupabaseViewModel2
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Job 4 from a first start: e-mail sign-in with the one-time code that the stand-in sign-in server prints,
 * the e-mail rule of the sign-in screen and the refused code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    @Test
    fun sign_in_from_the_intro_with_the_e_mailed_code_opens_the_main_screen() {
        // The first-run flag is left set, so the start passes through the intro.
        val run = StartRun.Run(app, auth = auth).apply { start() }
        val out = printed { run.play(File("src/test/resources/steps/sign-in.steps").readLines()) }
        // The screens shown before the intro are dropped, and the next four must follow in this
        // order.
        val shown = out.filter { it.startsWith("SHOWS ") }.map { it.removePrefix("SHOWS ") }.dropWhile { it != "IntroFragment" }
        assertEquals(listOf("IntroFragment", "SignInFragment", "CodeActivationFragment", "MainActivity"), shown.take(4))
        // Only the e-mail address was sent a code; the refused code held Continue until the error went.
        assertEquals(listOf("someone@example.com"), out.filter { it.startsWith("CODE ") }.map { it.split(' ')[1] })
        // Exactly one touch landed on a disabled view during the steps.
        assertEquals(1, out.count { it == "DISABLED" })
        assertFalse(app.getSharedPreferences("preferences", 0).getBoolean("KEY_IS_FIRST_RUN", true))
    }

    @Test
    fun an_address_that_is_not_an_e_mail_shows_the_error_and_is_not_sent() {
        val run = StartRun.Run(app, auth = auth).apply { start() }
        // The intro's OK is tapped, then the sign-in screen is opened by its navigation
        // destination.
        run.play(listOf("tap \"OK\"", "open signInFragment"))
        // Each address, the empty one included, must show the error and send nothing; it is also
        // the message of each assertion, so a failure names it.
        for (address in listOf("", "someone", "someone@", "someone@example", "some one@example.com", "@example.com")) {
            val out = printed { run.play(listOf("type et_mail $address")) }
            assertEquals(address, 1f, run.top!!.findViewById<View>(R.id.iv_error)!!.alpha)
            assertTrue(address, run.top!!.findViewById<View>(R.id.mb_continue)!!.isEnabled)
            assertEquals(address, emptyList<String>(), out.filter { it.startsWith("SHOWS ") || it.startsWith("CODE ") })
        }
        // Capitals, a dot and a plus tag are accepted, and the code is sent to the address as
        // typed.
        val out = printed { run.play(listOf("type et_mail Some.One+tag@example.org")) }
        assertTrue(out.any { it.startsWith("CODE Some.One+tag@example.org ") })
        assertTrue("SHOWS CodeActivationFragment" in out)
    }

    @Test
    fun a_wrong_code_is_refused_and_the_e_mailed_one_still_signs_in() {
        val koin = GlobalContext.get()
        val email = "once@example.com"
        val request = koin.get<SupabaseViewModel2>()
        request.signIn(email)
        idleUntil { request.meditations.value.value != null }
        assertEquals(true, request.meditations.value.value)
        val check = koin.get<SupabaseViewModel>()
        fun answer(code: String): Boolean? {
            // The answer is cleared first, so the wait ends on this code's answer and not on the
            // last one.
            check.channel.value = null
            runBlocking { check.sendCode(email, code) }
            idleUntil { check.channel.value != null }
            return check.channel.value
        }
        assertEquals(false, answer("000000"))
        assertEquals(true, answer(auth.code(email)))
    }

    private fun idleUntil(done: () -> Boolean) {
        // About five seconds of real time at most; on timeout it returns quietly and the following
        // assertion fails.
        repeat(100) { if (done()) return; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    }

    companion object {
        private lateinit var server: StandInContentServer
        private lateinit var auth: StandInAuthServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = StandInContentServer()
            auth = StandInAuthServer()
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            server.stop()
            auth.stop()
        }
    }
}
