package ru.garretia.talbenex.ui

import androidx.constraintlayout.motion.widget.MotionLayout
import ru.garretia.talbenex.views.FingerView

/** The finger bar's label, as the target screens set it (FingerView.setText). */
fun FingerView.setLabel(label: String, animated: Boolean) = setText(label, animated)

/**
 * Puts the motion layout at the state [id] at once, without a transition (MotionLayout.jumpToState of
 * ConstraintLayout 2.1): progress 0 for the start state, 1 for the end state, else the state itself.
 */
fun MotionLayout.jumpToState(id: Int) {
    when (id) {
        startState -> progress = 0f
        endState -> progress = 1f
        else -> setState(id, -1, -1)
    }
}
