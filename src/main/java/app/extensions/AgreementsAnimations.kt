package app.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.Animation
import app.download2.startAnimationWithListeners
import app.util.MeditationHelper

// The agreements quiz's animation and text helpers under the names its coroutines import; each is
// the app's own one in app.util.MeditationHelper or app.download2.

/** Starts the anim resource [animId] on [view] (MeditationHelper.startAnimation). */
fun runAnimation(context: Context, view: View, animId: Int) = MeditationHelper.startAnimation(context, view, animId)

/** Starts [animation] on [view]. */
fun playAnimation(view: View, animation: Animation) = view.startAnimationWithListeners(animation)

/** [text] with [boldText] in bold (MeditationHelper.highlightText). */
fun highlightText(text: String, boldText: String): SpannableStringBuilder = MeditationHelper.highlightText(text, boldText)
