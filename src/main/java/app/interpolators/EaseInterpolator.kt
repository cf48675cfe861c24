package app.interpolators

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * The "ease" curve: cubic Bézier (0.25, 0.1) (0.25, 1.0), a quick start that slows into the end.
 */
class EaseInterpolator : Interpolator by PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
