package ru.garretia.talbenex.ui.onboarding

import ru.garretia.talbenex.views.BreathLineView

/**
 * Whether the breathing line runs its animation.
 */
var BreathLineView.isActive: Boolean
    get() = running
    set(value) {
        running = value
    }
