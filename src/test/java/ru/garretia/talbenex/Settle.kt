package ru.garretia.talbenex

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs main-looper time, a tenth of a second at a time, with real time beside it for the database's and the requests'
 * threads, until [done] holds, for at most [seconds] of looper time.
 */
fun settle(seconds: Int, done: () -> Boolean) {
    for (tenth in 1..seconds * 10) if (done()) return else { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}
