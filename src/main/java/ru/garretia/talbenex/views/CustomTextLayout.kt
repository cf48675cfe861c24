/*
 * A horizontal LinearLayoutCompat that creates text views sharing one styled text size, light font
 * and letter spacing. The constructor reads those attributes first and then adds an invisible,
 * empty text view built the same way. showTextDelayed schedules a DelayedTextRunnable on the main
 * looper after the given delay. It passes the runnable this layout, an empty string holder and the
 * given context.
 */
package ru.garretia.talbenex.views

import app.instance.ViewStyleables
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import c6.DelayedTextRunnable
import kotlin.jvm.internal.Ref
import ru.garretia.talbenex.R

class CustomTextLayout(context: Context, attributeSet: AttributeSet?) : LinearLayoutCompat(context, attributeSet, 0) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val maxValue: Int = 100

    private var textSize: Float = 22f
    private val delayMillis = 4000L

    private val letterSpacing: Float

    init {
        // 0 is the HORIZONTAL orientation.
        setOrientation(0)
        val a = context.obtainStyledAttributes(
                attributeSet,
                ViewStyleables.CustomTextLayout,
                DEFAULT_VALUE, DEFAULT_VALUE
        )
        // The size is in pixels, with 22 as the default.
        textSize = a.getDimension(1, 22f)
        letterSpacing = a.getFloat(0, 0f)
        a.recycle()

        // INVISIBLE, unlike GONE, still takes up layout space, so the row keeps one text line's
        // height even when empty.
        val fillTextView = createTextView("")
        fillTextView.visibility = View.INVISIBLE
        addView(fillTextView)
    }

    /**
     * Reads textSize and letterSpacing, so it gives the styled look only after init has assigned
     * them.
     */
    fun createTextView(text: String) = AppCompatTextView(this.context, null).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomTextLayout.textSize.toFloat())
        typeface = ResourcesCompat.getFont(context, R.font.font_light)
        setLetterSpacing(this@CustomTextLayout.letterSpacing)
        includeFontPadding = false
        setText(text)
    }

    fun showTextDelayed(delay: Long, lifecycleOwner: Context) {
        // The holder's element starts as null.
        val textHolder = Ref.ObjectRef<String>()

        // A main-looper handler runs the task on the UI thread, whatever thread calls this.
        val mainHandler = Handler(Looper.getMainLooper())
        val delayedTask = DelayedTextRunnable(this, textHolder, lifecycleOwner)

        mainHandler.postDelayed(delayedTask, delay)
    }
}
