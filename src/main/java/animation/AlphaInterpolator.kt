package animation

/** The error row's fade curve: the library's FastOutSlowInInterpolator, as the sign-in screen's twin of it uses. */
typealias AlphaInterpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator
