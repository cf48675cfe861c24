package app.breathing

/** The same view model as FavouritesViewModel (ModuleDefinition kind 8), built without the rates repository. */
typealias FavouritesViewModel2 = FavouritesViewModel
