/*
 * Runs an action on a Handler and reschedules itself every interval; the secondary constructor
 * makes the first run invoke the action twice.
 */
package app.location

import android.os.Handler

class RepeatingTask constructor(
    private val handler: Handler,
    private val interval: Long,
    private val action: (() -> Unit)
): Runnable {

    // Set when the first run calls the action once more before the regular repetition.
    private var extraInitialAction = false

    override fun run() {
        if (extraInitialAction) {
            action.invoke()
        }
        action.invoke()
        // Posts a fresh instance built with the primary constructor, so each later run invokes the
        // action once.
        handler.postDelayed(
           RepeatingTask(
                handler,
                interval,
                action
            ),
           interval
        )
    }

    constructor(
        action: (() -> Unit),
        handler: Handler,
        interval: Long): this(
            handler,
            interval,
            action) {
        extraInitialAction = true
    }
}
