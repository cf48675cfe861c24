package viewmodels

/**
 * The view model whose favourites list (getFavouritesList: section title and meditations) the
 * timer's guide tab shows.
 */
typealias SectionsViewModel = app.breathing.BreathingViewModel
