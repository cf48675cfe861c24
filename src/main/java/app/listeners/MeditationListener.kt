package app.listeners

import ru.garretia.talbenex.data.model.MeditationModel

/**
 * Receives clicks on meditation rows. A screen overrides the calls it handles.
 */
interface MeditationListener {

    fun onMeditationClick(meditation: MeditationModel) {}

    fun onMeditationMenuClick(meditation: MeditationModel) {}
}
