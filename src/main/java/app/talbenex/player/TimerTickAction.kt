package app.talbenex.player

/** The timer session's 1 s tick (StartPlaybackAction): PlayerTickAction with a case other than 0. */
typealias TimerTickAction = PlayerTickAction
