package app.download2

import android.view.View
import android.widget.TextView

/**
 * Types text into the view one character every charDelay ms, after making the view visible and
 * opaque; onEnd runs once the whole text is shown.
 */
class TextTypingAnimation(
    private val textView: TextView,
    private val text: String,
    private val charDelay: Long,
    private val onEnd: (() -> Unit)?,
) : Runnable {
    private var shown = 0

    fun start() {
        textView.removeCallbacks(this)
        shown = 0
        textView.text = ""
        textView.alpha = 1f
        textView.visibility = View.VISIBLE
        textView.postDelayed(this, charDelay)
    }

    override fun run() {
        // Another text set on the view since (a later animateTextChange) ends this one.
        if (textView.text.toString() != text.take(shown)) return
        shown++
        textView.text = text.substring(0, shown.coerceAtMost(text.length))
        if (shown < text.length) textView.postDelayed(this, charDelay) else onEnd?.invoke()
    }
}
