/*
 * A RecyclerView item-touch listener that intercepts every touch event for every `type` value.
 * Because interception always returns true, touches are taken away from the list's children.
 */
package app.guide

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

internal class TimerTouchInterceptor(private val type: Int): RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return when(type) {
            // Both branches return true, so the `type` passed in does not change the result.
            0 -> true
            else -> true
        }
    }
}
