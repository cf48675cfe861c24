package ru.garretia.talbenex.ui.onboarding.form

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.download2.fadeInView
import app.download2.slideInView
import app.download2.slideOutView
import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.BlurController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.WeakHashMap

// The questionnaire screens in this package animate with delays in milliseconds as Int and set up
// their blur with property-style calls; these forward to app.download2's animations and to the
// blur controller's setters.

/** slideInView with the delay in milliseconds as an Int. */
fun View.slideInView(delayMs: Int) = slideInView(delayMs.toLong())

/** slideOutView with the delay in milliseconds as an Int. */
fun View.slideOutView(delayMs: Int) = slideOutView(delayMs.toLong())

/** fadeInView with the delay named delayMs, as the screens pass it. */
fun View.fadeInView(delayMs: Long) = fadeInView(startDelay = delayMs)

/** What the screens last set on a blur controller; the controller itself only has setters. */
private class BlurSettings {
    var algorithm: BlurAlgorithm? = null
    var radius = 16f
    var enabled = true
    var clearFrame = true
}

private val blurSettings = WeakHashMap<BlurController, BlurSettings>()

private val BlurController.settings: BlurSettings
    get() = synchronized(blurSettings) { blurSettings.getOrPut(this) { BlurSettings() } }

/** The algorithm that blurs the captured background (null: no blur pass, the capture is drawn as is). */
var BlurController.blurAlgorithm: BlurAlgorithm?
    get() = settings.algorithm
    set(value) {
        settings.algorithm = value
        setBlurAlgorithm(value)
    }

/** The same as blurAlgorithm. */
var BlurController.renderer: BlurAlgorithm?
    get() = blurAlgorithm
    set(value) {
        blurAlgorithm = value
    }

var BlurController.blurRadius: Float
    get() = settings.radius
    set(value) {
        settings.radius = value
        setBlurRadius(value)
    }

var BlurController.blurEnabled: Boolean
    get() = settings.enabled
    set(value) {
        settings.enabled = value
        setBlurEnabled(value)
    }

/**
 * true: every frame starts from a cleared (transparent) bitmap; false: a new frame is drawn over
 * the previous one (a clear drawable that draws nothing).
 */
var BlurController.frameClearDrawable: Boolean
    get() = settings.clearFrame
    set(value) {
        settings.clearFrame = value
        setFrameClearDrawable(if (value) null else ColorDrawable(Color.TRANSPARENT))
    }

/** The colour drawn over the blurred background. */
fun BlurController.setBlurColor(color: Int) {
    setOverlayColor(color)
}

/**
 * Collects the flow while [owner] is at least started and hands each value to [block]; collecting
 * stops when the owner is destroyed.
 */
fun <T> Flow<T>.observeState(owner: LifecycleOwner, block: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { block(it) }
        }
    }
}
