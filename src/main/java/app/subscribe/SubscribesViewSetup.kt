/*
 * Runs the subscriptions screen's show-up sequence in two steps, with kind choosing the step. Any
 * kind other than 0 starts the breath line and fades in the list and the button bar, and hands a
 * kind-0 instance to the button-bar animation as its follow-up. Kind 0 then gives the three plan
 * buttons their listeners and fades in the close button.
 */
package app.subscribe

import app.util.MeditationHelper
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.subscribes.SubscribesListActivity

class SubscribesViewSetup(val activity: SubscribesListActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Each button gets its own listener built with a different number, 1, 2 or 3, so
                // one listener class serves all three buttons.
                activity.binding.firstButton.setOnClickListener(
                    SubscribesListClickListener(
                        activity,
                        1
                    )
                )
                activity.binding.secondButton.setOnClickListener(
                    SubscribesListClickListener(
                        activity,
                        2
                    )
                )
                activity.binding.thirdButton.setOnClickListener(
                    SubscribesListClickListener(
                        activity,
                        3
                    )
                )
                // The close button appears only in this second step, after the buttons have their
                // listeners.
                MeditationHelper.startAnimation(
                    activity,
                    activity.binding.subscribesCloseButton,
                    R.anim.show_view_from_alpha,
                    1000L
                )
            }
            else -> {
                // The flag is set before invalidate so that the redraw it asks for already sees
                // the line running.
                activity.binding.breathLine.running = true
                activity.binding.breathLine.invalidate()
                MeditationHelper.startAnimation(
                    activity,
                    activity.binding.list,
                    R.anim.show_view_from_alpha,
                    800L
                )
                // Buttons get their listeners once their fade-in has finished
                MeditationHelper.startAnimation(
                    activity,
                    activity.binding.buttonsView,
                    R.anim.show_view_from_alpha,
                    1300L,
                    SubscribesViewSetup(activity, 0)
                )
            }
        }
    }

}
