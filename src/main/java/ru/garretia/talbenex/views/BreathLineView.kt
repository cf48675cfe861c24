/*
 * Draws a white, shadowed circle that fades in over successive frames, followed by a horizontal
 * line that grows from the centre out to both edges. Nothing is drawn unless running is true or
 * the styled looping flag is set. onDraw drives the animation itself: each frame it raises the
 * alpha by 25 or extends the line by 10 px on each side, then calls invalidate to ask for the next
 * frame. onSizeChanged places the centre and radius and resets both line ends to the middle.
 */
package ru.garretia.talbenex.views

import app.instance.ViewStyleables
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class BreathLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val fillPaint = Paint().apply {
        color = Color.parseColor("#FFFFFF")
        style = Paint.Style.FILL
        isAntiAlias = true
        setShadowLayer(45.0f, 2.0f, 2.0f, Color.parseColor("#72000000"))
    }

    private val linePaint = Paint().apply {
        color = Color.parseColor("#BFFFFFFF")
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 3f
        isAntiAlias = true
    }

    var running = false

    private val looping: Boolean

    init {
        val a = context.obtainStyledAttributes(
                attrs,
                ViewStyleables.BreathLineView
        )

        // Read once at construction from attribute index 0, with false as the default.
        looping = a.getBoolean(0, false)
        a.recycle()
    }

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var circleAlpha = 0
    private var leftExtent = 0f
    private var rightExtent = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (running || looping) {
            fillPaint.apply {
                // The alpha runs 0, 25, …, 250 over 11 frames, and the line stage starts once it
                // passes 255.
                if (circleAlpha < 255) {
                    setAlpha(circleAlpha)
                    canvas.drawCircle(centerX, centerY, radius, this)
                    circleAlpha += 25
                    invalidate()
                } else {
                    setAlpha(255)
                    canvas.drawCircle(centerX, centerY, radius, this)
                    linePaint.apply {
                        // Once the left end goes past 0, the line is drawn edge to edge and
                        // invalidate is no longer called, so frames stop. For a width of 400, the
                        // left end steps 200, 190, …, 0, -10.
                        if (leftExtent < 0f) {
                            canvas.drawLine(centerX, centerY, 0f, centerY, this)
                            canvas.drawLine(centerX, centerY, measuredWidth.toFloat(), centerY, this)
                        } else {
                            canvas.drawLine(centerX, centerY, leftExtent, centerY, this)
                            canvas.drawLine(centerX, centerY, rightExtent, centerY, this)
                            leftExtent -= 10
                            rightExtent += 10
                            invalidate()
                        }
                    }
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2f
        centerY = h / 2f
        // One fifth of the smaller side: a 500×300 view gets 150 / 2.5 = 60.
        radius = if (w > h) centerY / 2.5f else centerX / 2.5f
        // circleAlpha is not reset here, so after a resize only the line grows again.
        leftExtent = centerX
        rightExtent = centerX
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
