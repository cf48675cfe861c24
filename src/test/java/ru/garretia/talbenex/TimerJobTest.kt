package ru.garretia.talbenex

import android.view.View
import androidx.fragment.app.FragmentActivity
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
import ru.garretia.talbenex.ui.main.FragmentTimer

/**
 * Job 10: on the main screen's timer tab (its guide on the first visit only), a sound with its metronome and duration
 * and a meditation chosen in the selector start as one timer session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimerJobTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun the_chosen_sound_and_meditation_start_as_one_timer_session() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        val run = StartRun.Run(app).apply { start() }
        val timer = (run.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FragmentTimer>().single()
        run.play(listOf("tap tabs 1"))
        assertEquals(View.VISIBLE, timer.binding.buttonSkip.visibility)
        // The guide ends by itself after 14.5 s; until then the card's buttons take no touch.
        run.play(listOf("wait 15", "tap addButton", "tap \"Dawn Flute\"", "tap mantraStartButton", "tap metronomeView", "tap \"Bowl\"",
            "back", "tap durationView", "drag recycler_view_minute 0 -100", "tap button_confirm", "tap addButton",
            "tap buttonFirstTab", "tap \"Gentle Wake-Up\"", "tap meditationStartButton", "tap startButton", "tap tabs 0", "tap tabs 1"))
        assertEquals(View.GONE, timer.binding.buttonSkip.visibility)
        val session = timer.guideViewModel.ratesState.value!!
        val sound = session.metronome.single()
        assertEquals(listOf("Gentle Wake-Up", "Dawn Flute", "Bowl"),
            listOf(session.meditation.title, sound.background.title, sound.metronome?.title_en))
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
