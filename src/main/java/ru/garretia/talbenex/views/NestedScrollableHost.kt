/*
 * Wraps a single scrollable child inside ViewPager2 pages and hands a gesture to the child or to
 * this view's parent chain. On each intercepted event it walks every ancestor ViewPager2 and skips
 * any pager whose axis the child cannot scroll in either direction. On ACTION_DOWN the host claims
 * the gesture. Once a move passes touch slop, it releases the gesture when the motion runs across
 * the pager's axis or when the child cannot scroll further that way. It never intercepts itself:
 * it only toggles the parents' interception.
 */
package ru.garretia.talbenex.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Recomputed on each access by walking the parent chain upward.
     */
    private val ancestorViewPagers: List<ViewPager2>
        get() = generateSequence(parent as? View) { it.parent as? View }.filterIsInstance<ViewPager2>().toList()

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive finger delta means scrolling toward the start, so the sign is inverted: dx 20
        // asks canScrollHorizontally(-1).
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2.ORIENTATION_HORIZONTAL and ORIENTATION_VERTICAL.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        for (pager in ancestorViewPagers) {
            val orientation = pager.orientation

            if (!(canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)))
                continue

            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                parent.requestDisallowInterceptTouchEvent(true)

            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's axis is halved, so for a horizontal pager dx 30 and
                // dy 20 give 15 against 20 and count as vertical.
                val scaleX = if(isHorizontal) 0.5f else 1f
                val scaleY = if(isHorizontal) 1f else 0.5f
                val dxAbs = abs(dx) * scaleX
                val dyAbs = abs(dy) * scaleY
                if (dxAbs > touchSlop || dyAbs > touchSlop) {
                    // A mostly cross-axis gesture goes back to the parents; along the axis, the
                    // child keeps it only while it can still scroll that way.
                    if (isHorizontal == (dyAbs > dxAbs)) {
                        parent.requestDisallowInterceptTouchEvent(false)

                    } else {
                        if (canChildScroll(orientation, if (isHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
