package ru.garretia.talbenex.ui.onboarding

import android.view.ViewGroup
import eightbitlab.com.blurview.BlurViewFacade
import ru.garretia.talbenex.views.BreathLineView
import ru.garretia.talbenex.views.base.blurview.BlurView

/**
 * Blurs what [rootView] draws beneath this view; the returned settings are those of the new
 * controller.
 */
fun BlurView.setupWith(rootView: ViewGroup): BlurViewFacade = createBlurController(rootView)

/**
 * Whether the breathing line runs its animation.
 */
var BreathLineView.isActive: Boolean
    get() = running
    set(value) {
        running = value
    }
