package viewmodel

/** The player screen's view model (PlayerFragment's, under the name MultiActionReceiver imports). */
typealias PlayerViewModel = app.breathing.MainViewModel
