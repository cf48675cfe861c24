package push

/** The push-open tracker that MainActivity reports to: [app.di2.KoinHolder], with its scope and opened-event tracker. */
typealias PushTracker = app.di2.KoinHolder
