package app.adapters

/**
 * The mantras adapter a timer background section hosts (MantraMenuDialog refreshes its rows).
 */
internal val TimerBackgroundAdapter.mantraAdapter: MantrasAdapter
    get() = adapter
