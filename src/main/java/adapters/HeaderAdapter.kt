package adapters

/** The timer selector's section title adapter, under the name FragmentTimerGuide imports. */
typealias HeaderAdapter = ru.garretia.talbenex.ui.main.timer.TimerHeaderAdapter
