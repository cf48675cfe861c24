package interpolator

/** The ease curve of the onboarding screens (one class, in app.interpolators). */
typealias EaseInterpolator = app.interpolators.EaseInterpolator
