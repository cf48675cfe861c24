package views

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import app.download2.fadeInView as fadeIn
import app.download2.fadeOutQuickly as fadeOut
import app.download2.getFlowReferencedViews as referencedViews
import app.download2.slideInView as slideIn
import app.download2.slideOutView as slideOut

// app.download2's view animations in the plain-function form that the questionnaire's selection
// callbacks (ui.onboarding.callbacks.SelectionCallback) call them in; delays in milliseconds.

fun fadeInView(view: View, delayMs: Int) = view.fadeIn(delayMs.toLong())

fun fadeOutQuickly(view: View) = view.fadeOut()

fun getFlowReferencedViews(flow: Flow): List<View> = flow.referencedViews()

fun slideInView(view: View, delayMs: Int) = view.slideIn(delayMs.toLong())

fun slideOutView(view: View, delayMs: Int) = view.slideOut(delayMs.toLong())
