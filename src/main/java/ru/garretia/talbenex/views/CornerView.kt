/*
 * A FrameLayout that clips its children to a rounded rectangle, with the styled radius on the top
 * corners, the bottom corners, both or neither. onSizeChanged rebuilds the clip path for the new
 * size. dispatchDraw applies that clip around the children's drawing and then restores the canvas.
 */
package ru.garretia.talbenex.views

import app.instance.ViewStyleables
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class CornerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val cornerRadius: Float
    private val roundTop: Boolean
    private val roundBottom: Boolean

    private val clipPath = Path()
    /**
     * These are x/y radius pairs for top-left, top-right, bottom-right and bottom-left, as
     * Path.addRoundRect expects: indices 0–3 are the top and 4–7 the bottom.
     */
    private val cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    init {
        val a = context.obtainStyledAttributes(
                attrs,
                ViewStyleables.CornerView
        )

        cornerRadius = a.getDimension(2, 0f)
        roundTop = a.getBoolean(1, false)
        roundBottom = a.getBoolean(0, false)
        a.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring to this count keeps the clip from affecting anything drawn after
        // the children.
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val bounds = RectF()

        clipPath.run {
            reset()
            bounds.set(0f, 0f, w.toFloat(), h.toFloat())

            val radius = cornerRadius

            // The flags only ever write radii in, so with both false all corners stay square.
            if (roundTop) {
                cornerRadii[0] = radius
                cornerRadii[1] = radius
                cornerRadii[2] = radius
                cornerRadii[3] = radius
            }
            if (roundBottom) {
                cornerRadii[4] = radius
                cornerRadii[5] = radius
                cornerRadii[6] = radius
                cornerRadii[7] = radius
            }
            addRoundRect(
                    RectF(0f, 0f, width.toFloat(), height.toFloat()),
                    cornerRadii,
                    Path.Direction.CW
            )
            close()
        }

    }
}
