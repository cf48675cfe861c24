package app.breathing

/**
 * The start and sign-in routes call handleDeeplink(null): no deep-link data. The event then carries
 * an empty pair in its place; its observers read only the first value.
 */
fun DeeplinkViewModel.handleDeeplink(pair: Nothing?) = handleDeeplink(Pair(null, null))
