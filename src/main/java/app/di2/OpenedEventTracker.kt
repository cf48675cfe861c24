package app.di2

import app.events.EventSink

/** Reports that the user opened a push delivery: an "opened" metric of that delivery, put into the [sink]. */
class OpenedEventTracker(private val sink: EventSink) {

    fun trackOpened(deliveryId: String, deviceToken: String) = sink.put(
        mapOf("event" to "opened", "deliveryId" to deliveryId, "deviceToken" to deviceToken, "timestamp" to System.currentTimeMillis())
    )
}
