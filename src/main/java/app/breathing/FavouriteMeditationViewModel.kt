package app.breathing

/** The same view model as FavouritesViewModel: its repository and isFavourite serve the meditation favourite. */
typealias FavouriteMeditationViewModel = FavouritesViewModel
