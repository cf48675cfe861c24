/*
 * Draws a rounded bar with a background, a left-anchored gradient fill and centred white text.
 * Styled attributes are read once in init. onLayout caches the size that onDraw uses for both
 * rectangles. The fill's right edge is width times progress: currentProgress clamps new values to
 * 0..1 and may animate towards them, animateColors blends the gradient stops, and setText can fade
 * the text in. Every change ends in invalidate(), and onDraw rebuilds the shader and text paint
 * from the current state each frame.
 */
package ru.garretia.talbenex.views

import android.animation.ArgbEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt

class FingerView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Kept so animateColors can cancel a running blend before starting one, so two animators never
     * write gradientColors at once.
     */
    private var colorAnimator: ValueAnimator? = null
    /**
     * Set in onLayout and read by onDraw for the rectangles; these fields, not
     * View.getWidth()/getHeight(), stay zero until the first layout.
     */
    private var width: Float = 0f
    private var height: Float = 0f
    private val backgroundPaint: Paint
    private val fillPaint: Paint
    private var cornerRadius = 35f
    private val textPaint: Paint
    /**
     * Fraction of the width the fill covers; currentProgress clamps and animates, while writing
     * this property directly does neither and does not redraw.
     */
    var progress = 20f

    private var text = ""
    private val textBounds = Rect()
    /**
     * Alpha of the text colour; setText(animated = true) runs it from 0 to 255.
     */
    private var textAlpha = 255
    /**
     * Only matters when animateProgress is on: it makes the progress animator last 0 ms instead of
     * 300 ms.
     */
    var instantProgress = true
    var animateProgress = true
    /**
     * Default stops; init replaces them only when both colour attributes are present, and
     * animateColors needs the same count.
     */
    private var gradientColors = intArrayOf(
        "#9283F1".toColorInt(),
        "#7167E4".toColorInt()
    )
    private var textSize = 0

    init {
        context.theme.obtainStyledAttributes(attrs, ru.garretia.talbenex.R.styleable.FingerView, 0, 0).apply {
            try {
                textSize = getDimensionPixelSize(6, 25)

                text = getString(ru.garretia.talbenex.R.styleable.FingerView_textLabel) ?: ""
                progress = getFloat(2, 0f)
                cornerRadius = getDimension(4, 35f)
                instantProgress = getBoolean(
                    7,
                    true
                )
                animateProgress = getBoolean(
                    3,
                    true
                )

                // -1 marks a missing attribute, so an attribute colour equal to -1 is treated as
                // absent and the defaults stay.
                val gradientStart = getColor(1, -1)
                val gradientEnd = getColor(0, -1)

                if (gradientStart != -1 && gradientEnd != -1) {
                    gradientColors = intArrayOf(gradientStart, gradientEnd)
                }
            } finally {
                // In finally so the TypedArray is recycled even if a read throws.
                recycle()
            }
        }

        backgroundPaint = Paint().apply {
            color = "#26FFFFFF".toColorInt()
            style = Paint.Style.FILL
            strokeWidth = 5f
            isAntiAlias = true
        }

        fillPaint = Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = 5f
            isAntiAlias = true
        }

        textPaint = Paint()
    }

    fun animateColors(newColors: IntArray) {
        // Throws IllegalArgumentException on a size mismatch, e.g. three colours for a two-stop
        // gradient.
        require(gradientColors.size == newColors.size)

        colorAnimator?.cancel()

        // One ARGB holder per stop, named by its index ("0", "1"); the start values are the
        // colours on screen, so a call made mid-blend continues from what is shown.
        val holders = gradientColors.indices.map { i ->
            PropertyValuesHolder.ofObject(
                i.toString(),
                ArgbEvaluator(),
                gradientColors[i],
                newColors[i]
            )
        }.toTypedArray()

        colorAnimator = ValueAnimator.ofPropertyValuesHolder(*holders).apply {
            addUpdateListener { animator ->
                gradientColors = IntArray(holders.size) {
                    animator.getAnimatedValue(it.toString()) as Int
                }
                invalidate()
            }
            duration = 500L
        }.also { it.start() }
    }

    fun setText(newText: String, animated: Boolean) {
        text = ""
        invalidate()
        text = newText
        if (animated) {
            // Fades in over 800 ms; the unanimated branch leaves textAlpha at whatever value it
            // had.
            ValueAnimator.ofInt(0, 255).apply {
                duration = 800L
                addUpdateListener {
                    textAlpha = animatedValue as Int
                    invalidate()
                }
            }.also { it.start() }
        } else invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(
            0f, 0f, width, height,
            cornerRadius, cornerRadius, backgroundPaint
        )

        // Recreated each draw across the full width, so the colours stay fixed to the view, the
        // fill shows more of the gradient as progress grows, and the stops from animateColors are
        // picked up.
        fillPaint.shader = LinearGradient(
            0f, 0f, width, 0f,
            gradientColors, null,
            Shader.TileMode.CLAMP
        )

        // Right edge is width * progress, e.g. 400 * 0.25 = 100; the left edge at -height lies
        // outside the view.
        canvas.drawRoundRect(
            -height, 0f,
            width * progress, height,
            cornerRadius, cornerRadius, fillPaint
        )

        textPaint.apply {
            color = ColorUtils.setAlphaComponent(-1, textAlpha)
            // COMPLEX_UNIT_PX returns the value unchanged, so this is the pixel size read in init.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, this@FingerView.textSize.toFloat(),
                resources.displayMetrics
            )

            letterSpacing = 0.1f

            // The layout editor preview skips the font lookup and keeps the default typeface.
            if (!isInEditMode) {
                typeface = ResourcesCompat
                    .getFont(context, ru.garretia.talbenex.R.font.font_regular)
            }
        }

        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // Centres the glyph bounds. For a 400×60 view with bounds left 2, width 100, height 36 and
        // bottom 6: x = 200 − 50 − 2 = 148 and y = 30 + 18 − 6 = 42.
        val x = getWidth() / 2f - textBounds.width() / 2f - textBounds.left
        val y = getHeight() / 2f + textBounds.height() / 2f - textBounds.bottom

        canvas.drawText(text, x, y, textPaint)
    }

    var currentProgress: Float
        get() = progress
        @Keep
        set(value) {
            // The comparison uses the unclamped value, so 5 against progress 1 goes on, clamps to
            // 1 and animates from 1 to 1.
            if (value == progress) return

            val clamped = value.coerceIn(0f, 1f)

            if (animateProgress) {
                ValueAnimator.ofFloat(progress, clamped).apply {
                    addUpdateListener {
                        progress = it.animatedValue as Float
                        invalidate()
                    }
                    // Writes the exact clamped value once the animator finishes, including the 0
                    // ms case.
                    doOnEnd {
                        progress = clamped
                    }
                    duration = if (instantProgress)
                        0L else 300L
                }.also { it.start() }
            } else {
                progress = clamped
                this.invalidate()
            }
        }

    /** currentProgress under the setter name the home feed calls. */
    @JvmName("applyCurrentProgress")
    fun setCurrentProgress(value: Float) {
        // Goes through the property setter so clamping and animation still apply.
        currentProgress = value
    }

    override fun onLayout(
        changed: Boolean, left: Int,
        top: Int, right: Int, bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        width = (right - left).toFloat()
        height = (bottom - top).toFloat()
    }
}
