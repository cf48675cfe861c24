package core

import android.app.Application
import ru.garretia.talbenex.MainApplication

/**
 * Static access to the running application, for code that holds no Context of its own.
 */
object ApplicationHolder {

    fun application(): Application = MainApplication.instance
}
