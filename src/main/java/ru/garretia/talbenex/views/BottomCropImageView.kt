package ru.garretia.talbenex.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that fills its bounds like centerCrop but keeps the picture's bottom edge in view:
 * the scaled picture is centred horizontally and cut at the top.
 */
class BottomCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val drawable = drawable ?: return changed
        val viewWidth = (r - l).toFloat()
        val viewHeight = (b - t).toFloat()
        val width = drawable.intrinsicWidth.toFloat()
        val height = drawable.intrinsicHeight.toFloat()
        if (width <= 0f || height <= 0f) return changed
        val scale = maxOf(viewWidth / width, viewHeight / height)
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((viewWidth - width * scale) / 2f, viewHeight - height * scale)
        }
        return changed
    }
}
