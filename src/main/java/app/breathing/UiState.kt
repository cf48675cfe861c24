package app.breathing

/** The state that a screen shows for a request, carried as its data. */
class UiState<out T>(val data: T)
