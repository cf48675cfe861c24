package ru.garretia.talbenex.ui

import eightbitlab.com.blurview.BlurViewFacade

/**
 * BlurView's setHasFixedTransformationMatrix as the screens call it. The stand-in controller
 * captures the whole root on every draw, so a fixed matrix changes nothing there.
 */
fun BlurViewFacade.setHasFixedTransformationMatrix(hasFixedTransformationMatrix: Boolean): BlurViewFacade = this
