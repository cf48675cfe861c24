package app.breathing

/** isFirstRun() read as a property, as the onboarding screens do. */
val StartupViewModel.isFirstRun: Boolean
    get() = isFirstRun()
