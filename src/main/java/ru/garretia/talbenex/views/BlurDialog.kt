/*
 * A blurred overlay panel, built on BlurView, that shows an icon and a title as child views and
 * hides itself after a delay. The constructor adds both children, sets the overlay colour, and
 * reads the icon, title, title size and a duration code from styled attributes. applyBlurTo takes
 * a window's decor view and points the blur controller at its content frame, with the window
 * background as the frame-clear drawable. Each draw schedules the hide unless the delay is
 * DURATION_FOREVER, and onMeasure sizes the children from the measured height.
 */
package ru.garretia.talbenex.views

import app.instance.ViewStyleables
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import eightbitlab.com.blurview.RenderScriptBlur
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.base.blurview.BlurView

class BlurDialog(context: Context, attrs: AttributeSet) : BlurView(context, attrs) {

    companion object {
        const val DURATION_SHORT = 2000
        const val DURATION_LONG = 3500
        const val DURATION_FOREVER = -1
    }

    private val titleView = TextView(context)
    private val iconView = ImageView(context)

    /**
     * Delay in milliseconds before hiding; DURATION_FOREVER (-1) means the panel is never hidden
     * automatically.
     */
    private var autoHideDelay = DURATION_SHORT

    var icon: Drawable
        get() = iconView.drawable
        set(value) {
            iconView.setImageDrawable(value)
        }

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    var titleSize: Float
        get() = titleView.textSize
        set(value) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * icon, title and titleSize have no backing fields, so assigning them here only writes to the
     * child views.
     */
    init {
        addView(titleView)
        addView(iconView)
        blurColor = ContextCompat.getColor(context, R.color.overlay)
        blurController.setOverlayColor(blurColor)
        val a = context.theme.obtainStyledAttributes(attrs, ViewStyleables.BlurDialog, 0, 0)
        try {
            // The icon and title are applied only when the attribute is present, so the children
            // keep their defaults otherwise.
            if (a.getDrawable(2) != null) {
                icon = a.getDrawable(2)!!
            }

            if (a.getText(3)?.toString() != null) {
                title = a.getText(3).toString()
            }

            // The size is a pixel dimension and falls back to a dimension resource when the
            // attribute is unset.
            titleSize = a.getDimension(4, resources.getDimension(R.dimen.default_blur_dialog_title_size))

            val duration = a.getInteger(1, 0)
            // The attribute holds a code, not milliseconds: 1 gives 3500 ms, -1 never hides, and 0
            // or any other value gives 2000 ms.
            autoHideDelay = when (duration) {
                0 -> DURATION_SHORT
                1 -> DURATION_LONG
                -1 -> DURATION_FOREVER
                else -> DURATION_SHORT
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * Hides by setting GONE; onDraw schedules it.
     */
    private var hideRunnable = Runnable {
        visibility = View.GONE
    }

    fun applyBlurTo(decorView: View) {
        // The blur samples the window's content frame and is cleared each frame with the window's
        // own background.
        val rootView = decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val windowBackground = decorView.background

        rootView.let { rootView ->
            createBlurController(rootView).run {
                setFrameClearDrawable(windowBackground)
                setBlurAlgorithm(RenderScriptBlur(this@BlurDialog.context))
                // The radius is fixed at 25 no matter the view's size.
                setBlurRadius(25f)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each draw pass posts the runnable again, so the delay counts from a draw and not from
        // when the panel was shown.
        if (autoHideDelay != DURATION_FOREVER) {
            postDelayed(hideRunnable, autoHideDelay.toLong())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        titleView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            // For a measured height of 300, the title gets a 30 px top margin and the icon is
            // 150×150, centred, also with a 30 px top margin. The new params go on after
            // super.onMeasure has already measured the children, so they take effect on a later
            // layout pass.
            topMargin = measuredHeight / 10
        }

        iconView.layoutParams = FrameLayout.LayoutParams(
                measuredHeight / 2,
                measuredHeight / 2
        ).apply {
            topMargin = measuredHeight / 10
            gravity = Gravity.CENTER
        }
    }
}
