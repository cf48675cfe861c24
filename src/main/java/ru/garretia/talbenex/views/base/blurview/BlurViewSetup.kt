package ru.garretia.talbenex.views.base.blurview

import android.view.ViewGroup
import eightbitlab.com.blurview.BlurViewFacade

/** Blurs what rootView draws behind this view; the returned facade sets the blur up. */
fun BlurView.setupWith(rootView: ViewGroup): BlurViewFacade = createBlurController(rootView)

/**
 * The library's hint that the blur view never moves relative to rootView; the blocking controller
 * recomputes the transformation on every frame anyway, so this keeps the chain as it is.
 */
fun BlurViewFacade.setHasFixedTransformationMatrix(hasFixedTransformationMatrix: Boolean): BlurViewFacade = this
