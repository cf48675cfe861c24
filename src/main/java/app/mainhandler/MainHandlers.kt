/*
 * Builds a Handler on a given looper whose messages are asynchronous, so they are not held back by
 * synchronization barriers, and wraps one for the main looper as a coroutine dispatcher. On API 28
 * and later it uses Handler.createAsync. Below that it uses the hidden constructor that takes an
 * async flag, and falls back to an ordinary handler.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {

    /**
     * runCatching leaves this null instead of failing object initialization when building the
     * handler or dispatcher throws.
     */
    private val eventTracker = runCatching {
        createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // Reflection calls the static createAsync, so the receiver passed to invoke is null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                // Passes async = true to the three-argument constructor. Only
                // NoSuchMethodException is caught; any other reflection failure propagates to the
                // caller.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Constructor absent. Fall back to a plain handler.
                Handler(looper)
            }
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

}
