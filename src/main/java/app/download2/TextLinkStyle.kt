package app.download2

import android.graphics.Paint
import android.widget.TextView

/** Underlines the text so that it reads as a link; the text and its click handling stay as they are. */
fun TextView.styleAsLink() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
