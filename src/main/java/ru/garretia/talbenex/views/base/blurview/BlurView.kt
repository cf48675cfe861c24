package ru.garretia.talbenex.views.base.blurview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.instance.ViewStyleables
import eightbitlab.com.blurview.BlockingBlurController
import eightbitlab.com.blurview.BlurController
import eightbitlab.com.blurview.NoOpController

/**
 * FrameLayout that blurs its underlying content. Can have children and draw them over blurred
 * background.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class BlurView constructor(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {

    companion object

    /**
     * Starts as a no-op controller so that draw and the lifecycle callbacks can run before
     * createBlurController is called.
     */
    var blurController: BlurController = NoOpController()
    @JvmField
    @ColorInt
    var blurColor: Int = Color.TRANSPARENT

    init {
        var typedArray = this.context.obtainStyledAttributes(attrs, ViewStyleables.BlurView, 0, 0)
        // Index 0 of the BlurView styleable holds the blur color
        blurColor = typedArray.getColor(0, Color.TRANSPARENT)
        typedArray.recycle()
    }

    /**
     * @param rootView     The root of the View tree, blurring process will start from here.
     */
    fun createBlurController(rootView: ViewGroup): BlurController {
        val controller = BlockingBlurController(this, rootView, blurColor)
        // Make sure there's no leaks - destroy previous controller before assigning a new one
        blurController.destroy()
        blurController = controller
        return controller
    }

    override fun draw(canvas: Canvas) {
        // When the controller returns false, super.draw is skipped, so neither the background nor
        // the children are drawn on that canvas.
        if (blurController.draw(canvas)) {
            super.draw(canvas)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Blur is switched on only in a hardware-accelerated window. Otherwise the error is logged
        // and blur is left as it was.
        if (!isHardwareAccelerated) {
            Log.e("BlurView", "BlurView can't be used in not hardware-accelerated window!")
        } else {
            blurController.setBlurEnabled(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        blurController.setBlurEnabled(false)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The controller is told about the new size after FrameLayout has handled the change.
        blurController.updateBlurViewSize()
    }
}
