package app.talbenex.player

import ru.garretia.talbenex.views.FingerView

/**
 * The player's daily-goal label on the finger bar (FingerView.setText): fades in when [animated].
 */
fun FingerView.setLabel(label: String, animated: Boolean) = setText(label, animated)
