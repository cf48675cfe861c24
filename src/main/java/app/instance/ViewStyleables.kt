package app.instance

import ru.garretia.talbenex.R

/**
 * The custom views' attribute sets (res/values/attrs.xml); each view reads its attributes by index
 * in the order that attrs.xml declares them.
 */
object ViewStyleables {
    val BlurView: IntArray = R.styleable.BlurView
    val BlurDialog: IntArray = R.styleable.BlurDialog
    val BreathLineView: IntArray = R.styleable.BreathLineView
    val CornerView: IntArray = R.styleable.CornerView
    val CustomTextLayout: IntArray = R.styleable.CustomTextLayout
    val DotsIndicatorView: IntArray = R.styleable.DotsIndicatorView
}
