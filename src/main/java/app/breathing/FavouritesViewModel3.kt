package app.breathing

/** The same view model as FavouritesViewModel; its favourites list lives there. */
typealias FavouritesViewModel3 = FavouritesViewModel
