/*
 * Scroll listener with one behaviour per type. Types 0 to 2 act when a column stops scrolling.
 * They find the snapped view, map its adapter position through w and then report the new selection
 * to the owning fragment. Type 3 acts on every scroll step and recomputes values in a
 * FastScrollerState from the RecyclerView offsets and the ranges of cs.s. It calls h with 1 or 0
 * depending on whether t or u holds. Any type outside 0 to 3 does nothing.
 */
package app.picker

import androidx.recyclerview.widget.RecyclerView

/**
 * Types 0 to 2 handle the hour, minute and seconds columns; type 3 updates scrollbar state and
 * requires owner to be FastScrollerState.
 */
class SnapScrollListener(val type: Int, val owner: Any) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {

        when(type) {

            0 -> {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the selection changes only once a
                // fling or drag has fully settled.
                if(newState == 0) {
                    val f = owner as FragmentAccessor
                    val snapView = f.hourSnapHelper.findSnapView(f.hourLayoutManager)
                    // With no snapped view the column reports -1. Otherwise the layout position
                    // goes through the adapter's w before it is stored.
                    val pos = if(snapView == null) -1 else f.hourAdapter.w(f.hourLayoutManager.getPosition(snapView))
                    // updateSelectedTime is called before selectedHour is assigned, so during that
                    // call the field still holds the previous hour.
                    f.updateSelectedTime(pos, f.selectedMinute, f.selectedSeconds)
                    f.selectedHour = pos
                }
            }

            1 -> {
                if(newState == 0) {
                    val f = owner as FragmentAccessor
                    val snapView = f.minuteSnapHelper.findSnapView(f.minuteLayoutManager)
                    val pos = if(snapView == null) -1 else f.minuteAdapter.w(f.minuteLayoutManager.getPosition(snapView))
                    f.updateSelectedTime(f.selectedHour, pos, f.selectedSeconds)
                    f.selectedMinute = pos
                }
            }

            2 -> {
                if(newState == 0) {
                    val f = owner as FragmentAccessor
                    val snapView = f.secondsSnapHelper.findSnapView(f.secondsLayoutManager)
                    val pos = if(snapView == null) -1 else f.secondsAdapter.w(f.secondsLayoutManager.getPosition(snapView))
                    f.updateSelectedTime(f.selectedHour, f.selectedMinute, pos)
                    f.selectedSeconds = pos
                }
            }

        }
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        when(type) {
            3 -> {
                // Recomputes scrollbar visibility and thumb position/size from the scroll state
                val cs = owner as FastScrollerState
                val offsetX = rv.computeHorizontalScrollOffset()
                val offsetY = rv.computeVerticalScrollOffset()
                val extentY = cs.s.computeVerticalScrollRange()
                val extentX = cs.s.computeHorizontalScrollRange()
                // For example, if extentY is 800, r is 200 and a is 48, then t is true; if r
                // equals extentY, then t is false.
                cs.t = extentY - cs.r > 0 && cs.r >= cs.a
                cs.u = extentX - cs.q > 0 && cs.q >= cs.a
                if (cs.t || cs.u) {
                    if (cs.t) {
                        // Worked example: offsetY 100, r 200 and extentY 800 give l = (100 + 100)
                        // * 200 / 800 = 50, and k = min(200, 40000 / 800) = 50.
                        cs.l = ((offsetY.toFloat() + (cs.r.toFloat() / 2f)) * cs.r.toFloat() / extentY.toFloat()).toInt()
                        cs.k = Math.min(cs.r, cs.r * cs.r / extentY)
                    }
                    if (cs.u) {
                        cs.o = ((offsetX.toFloat() + (cs.q.toFloat() / 2f)) * cs.q.toFloat() / extentX.toFloat()).toInt()
                        cs.n = Math.min(cs.q, cs.q * cs.q / extentX)
                    }
                    // h(1) is called only when v is 0 or 1. When neither axis qualifies, h(0) is
                    // called only if v is not already 0.
                    if (cs.v == 0 || cs.v == 1) {
                        cs.h(1)

                    }
                } else if (cs.v != 0) {
                    cs.h(0)
                }
            }
        }
    }
}
