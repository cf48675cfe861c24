package viewmodels

/**
 * The view model of MantraMenuDialog: the mantra's download and its favourite state
 * (MantraDownloadClickListener casts it to FavouritesViewModel2, the same class).
 */
typealias MantraViewModel = app.breathing.FavouritesViewModel
