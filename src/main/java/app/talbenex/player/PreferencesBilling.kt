package app.talbenex.player

import billing.BillingLifecycle
import ru.garretia.talbenex.MainApplication

/**
 * ObserverDispatcher kind 7 reaches the billing client through its host's preferences:
 * the app's one billing lifecycle.
 */
val Lazy<Any?>.billingLifecycle: BillingLifecycle get() = MainApplication.billingClientLifecycle
