/*
 * Draws a circular progress ring: a faint full circle as the track, a white arc that starts at the
 * top and runs clockwise by sweepAngle degrees, and six dots on the ring that turn bright once the
 * sweep reaches their threshold. Callers go through animateToProgress, which sets the animating
 * flag and then assigns progress. The progress setter either runs a 2.5 s linear animator from the
 * current sweep to the target or jumps straight there, and each change stores sweepAngle and
 * invalidates. onSizeChanged sets the centre, radius and arc bounds that onDraw reads.
 */
package ru.garretia.talbenex.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import fk.AwarenessPoint
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class AwarenessView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Each point has an angle in degrees, where -90 is the top in canvas coordinates, and a
     * threshold in percent; the point with threshold 50 lights once sweepAngle reaches 180.
     */
    val points: ArrayList<AwarenessPoint> = arrayListOf(
            AwarenessPoint(-90.0, 0f),
            AwarenessPoint(-35.0, 12.5f),
            AwarenessPoint(35.0, 37.5f),
            AwarenessPoint(90.0, 50f),
            AwarenessPoint(145.0, 62.5f),
            AwarenessPoint(215.0, 75.0f)
    )

    private var animator: ValueAnimator? = null

    private var animating = false
    var progress: Int = INITIAL_VALUE
        /**
         * Percent becomes degrees as progress / 100 * 360, so 25 maps to 90. The animation starts
         * from the sweep drawn now, not from zero.
         */
        private set(value) {
            field = value
            if (animating) {
                animator?.cancel()
                animator = ValueAnimator.ofInt(sweepAngle, (progress / 100f * 360).toInt()).apply {
                    duration = 2500
                    interpolator = LinearInterpolator()
                    addUpdateListener { animator ->
                        val angle = animator.animatedValue as Int
                        // Once the animated value reaches a full circle the animator is cancelled,
                        // but that value is still stored and drawn.
                        if (angle >= 360)
                            animator.cancel()

                        sweepAngle = angle
                        invalidate()
                    }
                    start()
                }
            } else {
                sweepAngle = (progress / 100f * 360).toInt()
                invalidate()
            }
        }

    /**
     * Eight steps spread over 0–100 percent and rounded: 50 gives 4, and 30 gives 2.4, which
     * rounds to 2.
     */
    val dotCount: Int get() = (8 * progress / 100f).roundToInt()

    /**
     * The flag must be set before progress is assigned, because the setter reads it to choose
     * between animating and jumping.
     */
    fun animateToProgress(progress: Int, animate: Boolean) {
        animator?.cancel()
        animating = animate
        this.progress = progress
    }

    private val strokeInset = 5f
    private val trackPaint = Paint().apply {
        color = Color.parseColor("#65FFFFFF")
        style = Paint.Style.STROKE
        strokeWidth = 5f
        isAntiAlias = true
    }
    private val progressPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 5f
        isAntiAlias = true
    }

    private val dotPaint = Paint().apply {
        color = Color.parseColor("#9AFFFFFF")
        style = Paint.Style.FILL
        strokeWidth = 6f
        isAntiAlias = true
        setShadowLayer(5.0f, 1.0f, 1.0f, Color.parseColor("#16000000"))
    }

    private val activeDotPaint = Paint().apply {
        color = Color.parseColor("#FFFFFF")
        style = Paint.Style.FILL
        strokeWidth = 6f
        isAntiAlias = true
        setShadowLayer(5.0f, 1.0f, 1.0f, Color.parseColor("#16000000"))
    }

    /**
     * Starts from the initial progress of 0, so the ring first draws with no arc.
     */
    private var sweepAngle: Int = (progress * 360 / 100f).toInt()

    /** The drawn sweep in degrees, as an animator outside this view sets it. */
    var currentValue: Int
        get() = sweepAngle
        set(value) {
            sweepAngle = value
        }

    private val arcBounds = RectF()

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(centerX, centerY, radius, trackPaint)
        // In canvas angles, 270 is the top, and positive sweeps run clockwise.
        canvas.drawArc(arcBounds, 270f, sweepAngle.toFloat(), false, progressPaint)
        points.forEach {
            // Dots sit on the ring itself with a 15 px radius, so they overlap the stroke.
            canvas.drawCircle((centerX + radius * cos(Math.toRadians(it.angle))).toFloat(),
                    (centerY + radius * sin(Math.toRadians(it.angle))).toFloat(),
                    15f,
                    if (sweepAngle >= (it.threshold / 100 * 360)) activeDotPaint else dotPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2f
        centerY = h / 2f
        // Uses the smaller side: a 420×600 view gets 420 / 2.1 - 5 = 195, which leaves room for
        // the stroke and the dots.
        radius = if (h < w) h.toFloat() / 2.1f - strokeInset else w.toFloat() / 2.1f - strokeInset
        arcBounds.set(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        )

        super.onSizeChanged(w, h, oldw, oldh)
    }
}
