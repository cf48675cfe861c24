package extensions

import android.content.Context
import android.view.View
import androidx.annotation.AnimRes
import app.util.MeditationHelper

/**
 * Starts the view animation resource on the view at once (MeditationHelper.startAnimation).
 */
fun Context.show(view: View, @AnimRes animation: Int) = MeditationHelper.startAnimation(this, view, animation)
