package ru.garretia.talbenex.ui

import ru.garretia.talbenex.views.FingerView

/**
 * Shows [label] on the bar, fading it in when [animated].
 */
fun FingerView.setLabel(label: String, animated: Boolean) = setText(label, animated)
