package push

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Collections

/**
 * The app's push-open tracker (Customer.io metrics, no SDK in this build): it records each opened
 * delivery (delivery id, device token, time) off the main thread.
 */
object PushTracker {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Opened deliveries in the order they were reported. */
    val opened: MutableList<Triple<String, String, Long>> = Collections.synchronizedList(ArrayList())

    suspend fun trackOpened(deliveryId: String, deviceToken: String) {
        opened.add(Triple(deliveryId, deviceToken, System.currentTimeMillis()))
        Log.d("CustomerIo", "opened delivery $deliveryId")
    }
}
