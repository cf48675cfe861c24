package core

import android.app.Application
import android.app.ActivityThread

/**
 * Static access to the running application, for code that holds no Context of its own.
 */
object ApplicationHolder {

    /**
     * The process's Application as the framework's ActivityThread keeps it.
     */
    fun application(): Application = ActivityThread.currentApplication()
}
