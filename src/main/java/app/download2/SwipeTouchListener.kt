/*
 * Stops a RecyclerView drag that begins across its scroll axis. As an item touch listener it never
 * intercepts, only recording the active pointer's down point and its offset until dragging starts.
 * On the idle-to-dragging scroll change it compares that offset with the layout manager's axis.
 * The same instance must be registered as both listeners, since scrollState changes only in
 * onScrollStateChanged.
 */
package app.download2

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SwipeTouchListener : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    var downX: Int = 0
    var downY: Int = 0
    var activePointerId = -1
    var scrollState = 0
    var deltaX = 0
    var deltaY = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before toInt rounds non-negative coordinates to the nearest pixel,
                // e.g. 12.6 to 13.
                downX = (e.x + 0.5f).toInt()
                downY = (e.y + 0.5f).toInt()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                activePointerId = e.getPointerId(actionIndex)
                downX = (e.getX(actionIndex) + 0.5f).toInt()
                downY = (e.getY(actionIndex) + 0.5f).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // findPointerIndex gives -1 when the tracked pointer is absent; after dragging
                // starts the deltas stay at their last pre-drag values.
                val index = e.findPointerIndex(activePointerId)
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val x = (e.getX(index) + 0.5f).toInt()
                    val y = (e.getY(index) + 0.5f).toInt()
                    deltaX = x - downX
                    deltaY = y - downY
                }
            }
        }
        return false // не перехватываем, только запоминаем смещение жеста
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val lm = recyclerView.layoutManager

            if (lm == null) {
                return
            } else {
                val canScrollHorizontally = lm.canScrollHorizontally()
                val canScrollVertically = lm.canScrollVertically()
                // Managers scrolling both or neither axis are left alone. Example: vertical list,
                // deltaX 30, deltaY 10, so 30 > 10 stops the scroll.
                if (canScrollHorizontally != canScrollVertically) {
                    // Жест направлен поперёк оси прокрутки — останавливаем прокрутку
                    if (canScrollHorizontally && abs(deltaY) > abs(deltaX)
                        || canScrollVertically &&
                        abs(deltaX) > abs(deltaY)
                    ) {
                        recyclerView.stopScroll()
                    }
                }
            }

        }
    }

}
