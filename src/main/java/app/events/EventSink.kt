package app.events

import java.util.Collections

/**
 * Where the app's push metrics go (KoinHolder.eventSink). No push-metrics service is reachable here, so the sink
 * keeps each event in order: its name, the push delivery, the device token and the time.
 */
class EventSink {

    val events: MutableList<Map<String, Any>> = Collections.synchronizedList(ArrayList())

    fun put(event: Map<String, Any>) {
        events.add(event)
    }
}
