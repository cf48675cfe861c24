package app.breathing

/** The guide overlay's alpha (0 hides it, 255 is fully shown), as setAlpha publishes it. */
fun HomeViewModel.setOverlayAlpha(alpha: Float) = setAlpha(alpha)
