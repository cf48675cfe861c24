/*
 * Dispatches touch events to one of four targets by branch number, casting target to the type that
 * branch expects; every branch above 2 is treated as the timer background case. Branch 0 returns
 * false so the view's own touch handling still runs. Branches 1 to 3 return true, which consumes
 * the whole gesture, so they deliver the tap themselves through performClick on ACTION_UP.
 */
package app.callbacks

import android.view.MotionEvent
import android.view.View
import ru.garretia.talbenex.ui.main.FragmentTimer
import ru.garretia.talbenex.ui.main.timer.FragmentTimerBackground

class SwitchTouchListener(val branch: Int, val target: Any) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean{
        when(branch){
            //==========================
            //edittext ui 0
            0 -> {
                target as DropdownController
                val up = MotionEvent.ACTION_UP

                if (event.action == up) {
                    // This is the time since the previous release on this controller. A gap
                    // outside 0 to 300 ms, including a negative one after a clock change, clears
                    // click before showing or hiding; a quicker release leaves click as it was.
                    val diff = System.currentTimeMillis() - target.date

                    if (diff !in 0L..300L) target.click = false
                    target.showOrHidePopup()
                    // click is reset to true after the call, and date is stamped so the next
                    // release is measured from this one.
                    target.click = true

                    target.date = System.currentTimeMillis()
                }

                return false
            }
            //==========================
            //elastic touch effect 1
            1 -> {
                target as View
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The view shrinks to 96% on press and is restored on release or cancel,
                        // but only a release counts as a click.
                        target.animate().scaleX(0.96f).scaleY(0.96f).setDuration(100).start()
                    }
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        target.animate().scaleX(1f).scaleY(1f).setDuration(100).start()

                        if (event.action == MotionEvent.ACTION_UP) {
                            target.performClick()
                        }
                    }
                }
                return true
            }
            //==============
            //timer 2
            2 -> {
                target as FragmentTimer

                if (event.action == MotionEvent.ACTION_UP) {
                    // Because the touch is consumed, the tap reaches the chronometer's click
                    // handler only through this call.
                    target.getElement().timerChronometer.performClick()
                }
                return true
            }

            //timer background 3
            else -> {
                target as FragmentTimerBackground
                if (event.action == MotionEvent.ACTION_UP) {
                    // This forwards the release to the action button's click handler, in the same
                    // way as branch 2.
                    target.getElement().actionButton.performClick()
                }
                return true
            }
        }

    }
}
