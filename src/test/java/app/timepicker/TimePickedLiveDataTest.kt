/*
 * Observes TimePickedLiveData with lifecycle owners whose state the test sets by hand. It checks
 * that a value reaches an observer only while that observer is active, is not replayed to one
 * added later, and stops once its owner is destroyed.
 */
package app.timepicker

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimePickedLiveDataTest {

    /**
     * A new registry starts in INITIALIZED, so the owner is inactive until the test moves it.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun picked_time_reaches_the_active_observer_only_while_started() {
        val owner = Owner()
        val picked = TimePickedLiveData()
        val seen = mutableListOf<Any?>()
        picked.observe(owner) { seen.add(it) }

        picked.value = 15
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any?>(), seen)

        // Becoming active delivers the pending 15.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf<Any?>(15), seen)
        // An observer that comes later (a screen made again) does not get 15 a second time.
        val later = Owner()
        later.registry.currentState = Lifecycle.State.RESUMED
        picked.observe(later) { seen.add(it) }
        later.registry.currentState = Lifecycle.State.DESTROYED
        assertEquals(listOf<Any?>(15), seen)

        picked.value = 30
        // Destroying the owner removes its observer, so 45 is never seen.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        picked.value = 45
        assertEquals(listOf<Any?>(15, 30), seen)
    }
}
