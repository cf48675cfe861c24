package billing

/** Opens the billing connection; MainFragment pairs it with endConnection in onDestroy. */
fun BillingLifecycle.create() = connect()
