/*
 * Draws a row of equal dots in the inactive colour, then draws the dot at selectedIndex on top in
 * the active colour. The count, selected index, size, spacing and both colours are read from
 * styled attributes at construction and never change. onMeasure asks for one dot plus one gap of
 * width per dot, plus horizontal padding, and one dot of height plus vertical padding. onDraw
 * centres the row vertically in whatever size results.
 */
package ru.garretia.talbenex.views

import app.instance.ViewStyleables
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DotsIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val dotCount: Int
    private val selectedIndex: Int
    private var dotSize = 16f
    private var dotSpacing = 4f
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val attributes = context.obtainStyledAttributes(attrs, ViewStyleables.DotsIndicatorView)

        // With the default count of 0, no inactive dots are drawn, but the active dot at index 0
        // still is.
        dotCount = attributes.getInt(0, 0)
        selectedIndex = attributes.getInt(4, 0)

        dotSize = attributes.getDimension(1, 16f)
        dotSpacing = attributes.getDimension(2, 4f)

        val activeColor = attributes.getColor(3, Color.BLACK)
        val inactiveColor = attributes.getColor(5, Color.GRAY)

        attributes.recycle()

        inactivePaint.color = inactiveColor
        activePaint.color = activeColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cy = height / 2f
        val radius = dotSize / 2f
        val startX = paddingStart + radius + dotSpacing

        for (i in 0 until dotCount) {
            // The centre of dot i is paddingStart + radius + dotSpacing/2 + i·(dotSize + dotSpacing):
            // with 16 and 4 and no padding, dots sit at 10, 30, 50 …
            val cx = startX + i * (dotSize + dotSpacing) - dotSpacing / 2f
            canvas.drawCircle(cx, cy, radius, inactivePaint)
        }

        // selectedIndex is used as is: with 5 dots, index 2 and the defaults, the active dot sits
        // at 50 on top of the third dot.
        val activeCx = startX + selectedIndex * (dotSize + dotSpacing) - dotSpacing / 2f
        canvas.drawCircle(activeCx, cy, radius, activePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For 5 dots of 16 with spacing 4 and no padding, it asks for 100×16. resolveSize then
        // caps or overrides that according to the parent's spec.
        val desiredWidth = (dotCount * (dotSize + dotSpacing) + paddingStart + paddingEnd).toInt()
        val desiredHeight = (dotSize + paddingTop + paddingBottom).toInt()

        val width = View.resolveSize(desiredWidth, widthMeasureSpec)
        val height = View.resolveSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }
}
