package app.listeners

import ru.garretia.talbenex.data.model.MeditationModel

/**
 * Told by the meditation menu when a meditation changed (for example its favourite or download
 * state, so its row is redrawn) and when it was chosen. Screens use different names for these
 * calls; each default forwards to the next one, so a call under any of the names reaches the one
 * a screen overrides.
 */
interface OnMeditationUpdateListener {

    fun onMeditationUpdated(meditation: MeditationModel?) = highlightMeditation(meditation)

    fun highlightMeditation(meditation: MeditationModel?) {
        if (meditation != null) onMeditationUpdate(meditation)
    }

    fun onMeditationUpdate(model: MeditationModel) {}

    fun onMeditationSelected(meditation: MeditationModel) = onMeditationSaved(meditation)

    fun onMeditationSaved(meditation: MeditationModel) {}
}
