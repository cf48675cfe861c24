package app.breathing

/**
 * [StartupViewModel.isFirstRun] read as a property.
 */
val StartupViewModel.isFirstRun: Boolean
    get() = isFirstRun()
