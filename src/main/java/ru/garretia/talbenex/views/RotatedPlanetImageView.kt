/*
 * Shows its drawable at intrinsic size, centred horizontally and top-aligned through the image
 * matrix, and puts pivotY at the drawable's vertical middle so rotations of the view turn around
 * it.
 */
package ru.garretia.talbenex.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

open class RotatedPlanetImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        drawable?.let {
            val contentWidth = width - paddingLeft - paddingRight
            val drawableWidth = it.intrinsicWidth
            val pivotY = it.intrinsicHeight.toFloat() / 2
            if(this.pivotY != pivotY) this.pivotY = pivotY
            imageMatrix = imageMatrix.apply {
                // Replaces the matrix with a translation: a content width of 300 and a drawable
                // width of 500 give −100.
                setTranslate(Math.round((contentWidth - drawableWidth) * 0.5f).toFloat(), 0f)
            }
        }
    }
}
