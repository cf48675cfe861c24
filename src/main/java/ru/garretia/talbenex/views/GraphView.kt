/*
 * Draws an area chart with one evenly spaced point per GraphViewItem. Each point's height is its
 * listenTime relative to the largest. Optional dots are drawn at the points, rounded listenTime/60
 * labels along the top and dd.MM dates along the bottom. A shadowed gradient area is filled under
 * the curve, with an optional outline. Colours, sizes and flags are read once in init into the
 * paints and public fields. onSizeChanged must run before drawing is useful: it sets stepWidth and
 * baselineY and stretches the gradient to the height. setData copies the items in and redraws.
 */
package ru.garretia.talbenex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import app.model.GraphViewItem
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class GraphView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    companion object

    /**
     * Horizontal span the points share; set to w / 1.2 in onSizeChanged.
     */
    var stepWidth = 0f
    /**
     * The view height: the bottom of the curve and the full-scale reference for point heights.
     */
    var baselineY = 0f
    /**
     * textBounds, rectF and linePath are reused on each draw instead of being allocated per frame;
     * textBounds is overwritten by every label.
     */
    var textBounds = Rect()
    var rectF = RectF()
    var linePath = Path()
    var items = ArrayList<GraphViewItem>()
    var showStrokeLine = false
    var showBorder = false
    var showValues = false
    var showDates = false
    var showPoints = false
    var pointRadius = 0f
    /**
     * Pixel distance of value labels from the top and date labels from the bottom.
     */
    var labelOffset = 0
    var cornerRadius = 0f


    private val strokePaint: Paint
    private val pointPaint: Paint
    private val dateTextPaint: Paint
    private val valueTextPaint: Paint
    private val areaPaint: Paint
    private val outlinePaint: Paint

    init {
        var strokeColor = 0
        var areaStartColor = 0
        var areaEndColor = 0
        var pointColor = 0
        var dateTextColor = 0
        var valueTextColor = 0
        var outlineColor = 0
        var valueTextSize = 0
        var dateTextSize = 0

        context.theme.obtainStyledAttributes(
            attrs,
            ru.garretia.talbenex.R.styleable.GraphView,
            0,
            0
        ).apply {
            try {
                strokeColor = getColor(
                    2,
                    "#806200EE".toColorInt()
                )

                areaStartColor = getColor(
                    1,
                    "#806200EE".toColorInt()
                )

                areaEndColor = getColor(
                    0,
                    "#806200EE".toColorInt()
                )

                pointColor = getColor(
                    12,
                    "#6200EE".toColorInt()
                )

                dateTextColor = getColor(
                    13,
                    "#6200EE".toColorInt()
                )

                valueTextColor = getColor(
                    16,
                    "#6200EE".toColorInt()
                )

                outlineColor = getColor(
                    10,
                    "#6200EE".toColorInt()
                )

                pointRadius = getFloat(
                    11,
                    10f
                )

                cornerRadius = getFloat(
                    3,
                    25f
                )

                showStrokeLine = getBoolean(
                    6,
                    false
                )

                getBoolean(
                    4,
                    false
                )

                showBorder = getBoolean(
                    5,
                    true
                )

                showValues = getBoolean(
                    9,
                    true
                )

                showDates = getBoolean(
                    8,
                    true
                )

                showPoints = getBoolean(
                    7,
                    false
                )

                valueTextSize = getDimensionPixelSize(
                    17,
                    15
                )

                dateTextSize = getDimensionPixelSize(
                    14,
                    15
                )

                labelOffset = getDimensionPixelSize(
                    15,
                    35
                )
            } finally {
                recycle()
            }
        }

        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 5f
            color = strokeColor
        }

        pointPaint = Paint().apply {
            style = Paint.Style.FILL
            color = pointColor
        }

        dateTextPaint = Paint().apply {
            typeface = ResourcesCompat
                .getFont(context, ru.garretia.talbenex.R.font.font_light)
            color = dateTextColor
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                dateTextSize.toFloat(),
                resources.displayMetrics
            )
        }

        valueTextPaint = Paint().apply {
            typeface = ResourcesCompat
                .getFont(context, ru.garretia.talbenex.R.font.font_light)
            color = valueTextColor
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                valueTextSize.toFloat(),
                resources.displayMetrics
            )
        }

        areaPaint = Paint().apply {
            shader = LinearGradient(
                // From the top (0) to the bottom (1); onSizeChanged stretches it to the view's height.
                0f, 0f, 0f, 1f,
                areaStartColor, areaEndColor,
                Shader.TileMode.CLAMP
            )
            style = Paint.Style.FILL
            strokeWidth = 5f
            // Rounds every joint of the path, both between points and where the curve meets the
            // baseline segments, so the area outline looks smooth.
            pathEffect = CornerPathEffect(80f)
            isAntiAlias = true
            // Casts a shadow 5 px right and down with a 5 px blur.
            setShadowLayer(
                5f,
                5f,
                5f,
                "#72000000".toColorInt()
            )
        }

        outlinePaint = Paint().apply {
            color = outlineColor
            style = Paint.Style.STROKE
            strokeWidth = 5f
            pathEffect = CornerPathEffect(80f)
            isAntiAlias = true
        }
    }

    fun setData(data: List<GraphViewItem>) {
        // Copies the elements, so later edits to the caller's list do not change the chart until
        // setData is called again.
        items.run {
            clear()
            addAll(data)
        }

        // onDraw resets linePath before it adds the curve; fresh objects here drop what the last
        // draw left.
        textBounds = Rect()
        rectF = RectF()
        linePath = Path()
        invalidate()
    }

    /**
     * Returns a new list holding the same elements, so changing the list does not touch the chart.
     */
    fun getData() = ArrayList<GraphViewItem>().apply {
        addAll(items)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Also guarantees that maxByOrNull below finds an item.
        if (items.isEmpty()) return

        // stepWidth is w / 1.2. For example, w 600 gives 500; with 6 items the step is 100 and
        // points fall at 50, 150 … 550. A single item takes the whole stepWidth.
        val step = stepWidth / (items.size - 1).coerceAtLeast(1)

        // Largest listenTime, or 0.01 when it is not positive; the fallback keeps the division
        // finite, and all-zero items then sit on the baseline.
        val maxValue = items.maxByOrNull {
            it.listenTime
        }?.listenTime?.toFloat()?.takeIf { it > 0f } ?: 0.01f

        if (showBorder) {
            canvas.drawRoundRect(
                width.toFloat(),
                height.toFloat(),
                4f,
                4f,
                cornerRadius,
                cornerRadius,
                strokePaint
            )
        }

        // The first point sits half a step in from the left.
        var x = step / 2f
        linePath.reset()
        // The path starts on the baseline at the left edge and runs cornerRadius along it, so the
        // fill begins flat before climbing to the first point.
        linePath.moveTo(0f, baselineY)
        linePath.lineTo(cornerRadius, baselineY)

        for (item in items) {
            // The label is listenTime/60 rounded half up, e.g. 1790 → 29.83 → 30; the height below
            // uses the raw value.
            val minutes = (item.listenTime / 60f).roundToInt()
            val percent = item.listenTime / maxValue
            // With height 300, max 3600 and listenTime 1800: percent 0.5, so y = 300 − 150 / 1.2 =
            // 175. The largest item reaches 50, leaving the top band free for labels.
            val y = baselineY - (percent * baselineY) / 1.2f

            if (showPoints) {
                canvas.drawCircle(x, y, pointRadius, pointPaint)
            }

            linePath.lineTo(x, y)

            if (showValues) {
                val value = minutes.toString()
                valueTextPaint.getTextBounds(value, 0, value.length, textBounds)

                // Centres the label on the point at baseline height textHeight + labelOffset, one
                // row for all items; COMPLEX_UNIT_PX leaves labelOffset unchanged.
                canvas.drawText(
                    value,
                    x - textBounds.width() / 2,
                    textBounds.height().toFloat() +
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_PX,
                                labelOffset.toFloat(),
                                resources.displayMetrics
                            ), valueTextPaint
                )
            }

            if (showDates) {
                // Reads item.timestamp as epoch milliseconds in the default time zone; 5 March
                // gives "05.03".
                val date = DateFormat.format(
                    "dd.MM",
                    Calendar.getInstance(Locale.getDefault()).apply {
                        timeInMillis = item.timestamp
                    }
                ).toString()

                dateTextPaint.getTextBounds(date, 0, date.length, textBounds)
                // Baseline at height − labelOffset, centred on the point like the value label.
                canvas.drawText(
                    date,
                    x - textBounds.width() / 2,
                    height.toFloat() -
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_PX,
                                labelOffset.toFloat(),
                                resources.displayMetrics
                            ), dateTextPaint
                )
            }

            x += step
        }

        // Ends on the baseline cornerRadius short of the right edge; filling closes the contour
        // back to the start.
        linePath.lineTo(width.toFloat() - cornerRadius, baselineY)
        canvas.drawPath(linePath, areaPaint)

        // The outline strokes the same path, including its baseline segments.
        if (showStrokeLine) {
            canvas.drawPath(linePath, outlinePaint)
        }
    }

    override fun onSizeChanged(
        w: Int, h: Int,
        oldw: Int, oldh: Int
    ) {
        // E.g. w 600 gives stepWidth 500.
        stepWidth = w / 1.2f
        baselineY = h.toFloat()
        // Stretches the 0..1 gradient over 0..h; this happens here because the height is only
        // known once the size is set.
        areaPaint.shader.setLocalMatrix(Matrix().apply { setScale(1f, baselineY) })
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
