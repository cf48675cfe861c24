package ru.garretia.talbenex.ui.main.timer

import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import app.picker.FragmentAccessor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment

/** The selector's background tab as FragmentTimer opens it: its add button and its snap time picker. */
@RunWith(RobolectricTestRunner::class)
class TimerSelectorTest {

    @After
    fun stop() = stopKoin()

    init {
        // Frames only as the clock moves, so that the screens' endless animations let the looper go idle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
    }

    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(TimerSelectorActivity::class.java,
        Intent(app, TimerSelectorActivity::class.java).putExtra("tab", 1)).setup().get()
    private val tab get() = activity.supportFragmentManager.fragments.filterIsInstance<FragmentTimerBackground>().single()

    private fun idle(millis: Long = 200) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Taps add; returns the message of the dialog that it shows, which is closed again. */
    private fun add(): String? {
        tab.binding.addButton.performClick()
        idle()
        val dialog = tab.childFragmentManager.findFragmentByTag(SimpleInfoDialogFragment.getDialogTag()) as SimpleInfoDialogFragment?
        return dialog?.requireArguments()?.getString(SimpleInfoDialogFragment.DIALOG_MESSAGE).also { dialog?.dismiss(); idle() }
    }

    @Test
    fun add_asks_for_a_sound_then_for_a_duration_and_with_both_returns_the_sound() {
        idle()
        assertEquals(app.getString(R.string.timer_select_sound), add())
        tab.mantra = MantraModel("Rain", "", "rain", "https://files.audio-host.example/rain.mp3", 600)
        assertEquals(app.getString(R.string.timer_set_duration), add())
        tab.viewModel.pendingLoads = 180
        assertEquals(null, add())
        assertTrue(activity.isFinishing)
        val sound = shadowOf(activity).resultIntent.getParcelableArrayListExtra<BackgroundItem>("backgrounds")!!.single()
        assertEquals("Rain" to 180, sound.background.title to sound.background.duration)
    }

    @Test
    fun the_duration_picker_snaps_a_drag_to_the_nearest_minute() {
        idle()
        tab.binding.durationView.performClick()
        idle(500)
        val picker = tab.childFragmentManager.findFragmentByTag("SnapTimePickerDialog") as FragmentAccessor
        val wheel = picker.binding().minuteRecyclerView
        val row = 48 * app.resources.displayMetrics.density
        // Up by 2.4 rows, then held still, so that no fling follows and the wheel settles on the nearest row.
        val down = SystemClock.uptimeMillis()
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        for ((i, dy) in listOf(0f, 1.2f, 2.4f, 2.4f, 2.4f).withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val event = MotionEvent.obtain(down, down + i * 150L, action, x, y - dy * row, 0)
            wheel.dispatchTouchEvent(event)
            event.recycle()
        }
        repeat(30) { idle(100) }
        assertEquals(2, picker.selectedMinute)
        picker.binding().buttonConfirm.performClick()
        idle()
        assertEquals(120, tab.viewModel.pendingLoads)
        assertEquals("02:00", tab.binding.duration.text.toString())
    }
}
